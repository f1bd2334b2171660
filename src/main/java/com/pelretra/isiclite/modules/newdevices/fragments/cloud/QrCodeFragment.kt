/*
 * Scans codes continuously with the camera and hands the first scanned code that is not a URL to
 * the view model as a device serial, which opens the cloud form; the manual-add button opens the
 * same form with no serial. onViewCreated wires the scanner callback, creates the view model and
 * asks for camera permission. The scanner is resumed only while isCurrentPage and
 * hasCameraPermission are both true, and it is paused on onPause or when the page is hidden.
 * codeHandled lets one code through per resume.
 */
package com.pelretra.isiclite.modules.newdevices.fragments.cloud

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.zxing.ResultPoint
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.utils.isURL
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import com.journeyapps.barcodescanner.CompoundBarcodeView

// Views of content_cloud_tab; the manual-add button of that layout is the old cloudTabFab.
private val View.scannerView: CompoundBarcodeView get() = findViewById<CompoundBarcodeView>(R.id.scannerView)!!
private val View.cloudTabFab: View get() = findViewById<View>(R.id.addManuallyButton)!!

class QrCodeFragment : BaseFragment() {

    private var rxPermissions: RxPermissions? = null
    private var permissionsDisposable: Disposable? = null

    var viewModel: QrCodeViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.content_cloud_tab, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        activity?.let {
            rxPermissions = RxPermissions(it)
        }

        // view!! is safe to read here because onViewCreated runs after onCreateView has returned
        // the inflated view.
        setupView()

        // Created after setupView, but the scan and click callbacks only read viewModel when they
        // fire, so they see this instance.
        viewModel = ViewModelProvider(this)[QrCodeViewModel::class.java]

        checkForCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the scan gate, so coming back from the form lets the next scan through.
        codeHandled = false
        // Before the permission answer arrives hasCameraPermission is still false, so the scanner
        // is started by the permission subscriber instead.
        if (isCurrentPage && hasCameraPermission) {
            view!!.scannerView.resume()
        }
    }

    override fun onPause() {
        view!!.scannerView.pause()

        super.onPause()
    }

    /**
     * These flags are set from the paging callbacks and the permission result, and they decide
     * whether onResume may start the camera.
     */
    private var isCurrentPage = true
    private var hasCameraPermission = false
    private var codeHandled = false

    override fun onDestroyView() {
        permissionsDisposable?.dispose()
        super.onDestroyView()
    }
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        isCurrentPage = true
        if (hasCameraPermission) {
            view!!.scannerView.resume()
        } else {
            // While permission is missing, each time the page becomes visible the fragment asks
            // for it again.
            checkForCameraPermission()
        }
    }

    override fun onFragmentNotVisible() {
        super.onFragmentNotVisible()
        isCurrentPage = false
        view!!.scannerView.pause()
    }

    private fun checkForCameraPermission() {
        rxPermissions?.request(Manifest.permission.CAMERA)
            ?.subscribe { granted ->

                permissionsDisposable?.dispose()

                hasCameraPermission = granted

                if (granted) {
                    // Runs asynchronously after the user answers, so the view may be gone by
                    // that point.
                    view?.scannerView?.resume()
                }
            }.let {
                // Kept so that onDestroyView can end a request that is still waiting for the
                // user's answer.
                permissionsDisposable = it
            }
    }

    private fun setupView() {

        view!!.scannerView.apply {
            setStatusText(this@QrCodeFragment.context?.resources?.getString(R.string.qrcode_message))
        }

        // Scanned codes that are not URLs are taken as the device serial
        view!!.scannerView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // Results that are URLs are ignored, and decoding is continuous, so only the first
                // code opens the next screen until the fragment resumes.
                if (result.text != null && !result.text.isURL() && !codeHandled) {
                    codeHandled = true
                    viewModel?.takeToNextScreen(result.text, activity)
                }
            }

            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        })

        view!!.cloudTabFab.setOnClickListener {
            // A null serial leaves the form's serial field empty.
            viewModel?.takeToNextScreen(null, activity)
        }
    }
}
