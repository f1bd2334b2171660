/*
 * Scans QR codes with the camera and hands the first code that passes the serial check back to the
 * calling activity as a "serial" extra with RESULT_OK. onCreate inflates the layout, sets up the
 * toolbar, flashlight toggle and continuous decoding, then requests camera permission. The scanner
 * is resumed only after permission is granted, either from the permission callback or from
 * onResume. If permission is denied, a dialog is shown, and confirming it finishes the activity.
 * Codes that fail the check only produce a rate-limited toast, and scanning goes on.
 */
package com.pelretra.isiclite.modules.newdevices

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.google.zxing.ResultPoint
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ContentCloudTabBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.isSerial
import com.pelretra.isiclite.utils.showToast
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.tbruyelle.rxpermissions3.RxPermissions

import io.reactivex.rxjava3.disposables.Disposable

class NewDevicesFormQrCodeReader : BaseActivity(), MessageDialog.MessageDialogListener {

    private lateinit var binding: ContentCloudTabBinding
    /**
     * Local record of the torch state, starting false; each toggle flips it and swaps the icon, so
     * it assumes the torch starts off.
     */
    private var isFlashlightOn: Boolean = false

    private var rxPermissions: RxPermissions? = null
    /**
     * Kept so the permission subscription can dispose itself from inside its own callback once the
     * single result arrives.
     */
    private var permissionsDisposable: Disposable? = null
    /**
     * Written only by the permission callback; stays false until a grant, which keeps onResume
     * from starting the camera early.
     */
    private var hasCameraPermission = false

    /**
     * Time in ms of the last invalid-code toast; starting at 0 means the first invalid scan always
     * shows a toast.
     */
    private var lastToastTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ContentCloudTabBinding.inflate(layoutInflater)
        setContentView(binding.root)

        rxPermissions = RxPermissions(this)

        setupView()
        checkForCameraPermission()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume after onCreate the permission result may not have arrived yet, so
        // starting the scanner is left to the permission callback.
        if (hasCameraPermission) {
            binding.scannerView.resume()
        }
    }

    override fun onPause() {
        // Pauses unconditionally; pausing a scanner that was never resumed is the same path as a
        // normal pause.
        binding.scannerView.pause()
        super.onPause()
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupView() {
        setupToolbar()
        binding.addManuallyButton.visibility = View.GONE
        binding.scannerView.setStatusText("")
        // Continuous decoding keeps delivering results until a valid serial finishes the activity,
        // so wrong codes never stop scanning.
        binding.scannerView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // Results with null text are ignored silently.
                result.text?.let {
                    if (it.isSerial()) {
                        showToast(this@NewDevicesFormQrCodeReader, R.string.success)
                        val resultIntent = Intent()
                        // The caller reads the scanned value from the "serial" extra.
                        resultIntent.putExtra("serial", it)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    } else {
                        // Show the invalid-code toast at most once every 3 seconds
                        val currentTime = System.currentTimeMillis()
                        // Example: a toast at t=10000 ms blocks further toasts until t=13000; a
                        // scan at 12999 stays silent, and one at 13000 shows the toast and resets
                        // the clock.
                        if (currentTime - lastToastTime >= 3000) {
                            showToast(this@NewDevicesFormQrCodeReader, R.string.invalid_qr_code)
                            lastToastTime = currentTime
                        }
                    }
                }
            }

            // Candidate points are not used.
            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
        })

        binding.flashlightIcon.setOnClickListener {
            // This checks the device feature flag for a camera flash, not whether the torch can be
            // switched on right now.
            if (isFlashlightAvaliable()) {
                turnOnOffFlashlight()
            } else {
                showToast(this, R.string.no_flashlight_avaliable)
            }
        }
    }

    private fun turnOnOffFlashlight() {
        if (isFlashlightOn) {
            binding.scannerView.setTorchOff()
            isFlashlightOn = false
            binding.flashlightIcon.setImageDrawable(getDrawable(R.drawable.ic_flashlight_disabled))
        } else {
            binding.scannerView.setTorchOn()
            isFlashlightOn = true
            binding.flashlightIcon.setImageDrawable(getDrawable(R.drawable.ic_flashlight_enabled))
        }
    }

    private fun isFlashlightAvaliable(): Boolean {
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarQrCode as Toolbar)
        showBackButton()
        title = getString(R.string.qr_code_title)
    }

    private fun checkForCameraPermission() {
        // Asks for CAMERA once. A grant resumes the scanner; a denial shows a dialog built with
        // shouldPerformAction true, so confirming it ends the screen.
        permissionsDisposable = rxPermissions?.request(Manifest.permission.CAMERA)
            ?.subscribe { granted ->
                permissionsDisposable?.dispose()
                hasCameraPermission = granted
                if (granted) {
                    binding.scannerView.resume()
                } else {
                    val dialog = MessageDialog.newInstance(
                        title = R.string.warning,
                        message = getString(R.string.permission_required),
                        shouldPerformAction = true
                    )

                    // Forced because the result may arrive while the activity is not resumed.
                    showDialogFragment(dialog = dialog, tag = "MessageDialog", forceShow = true)
                }
            }
    }

    /**
     * Finishes only when the dialog was created with shouldPerformAction true, as the
     * permission-denied dialog is.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }

}
