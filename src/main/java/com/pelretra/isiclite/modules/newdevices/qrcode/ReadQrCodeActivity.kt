/*
 * Scans QR codes with the camera to start adding a new device, and opens the device form with the
 * scanned serial or, through the manual button, with none. onCreate inflates the layout, wires the
 * scanner, manual-entry and flashlight controls, then asks for camera permission. The scanner is
 * resumed only after permission is granted, both in the permission callback and in later onResume
 * calls, and it is paused in every onPause. Decoded text that passes isSerial opens the form and
 * closes this screen, and other text shows a throttled invalid-code toast.
 */
package com.pelretra.isiclite.modules.newdevices.qrcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.zxing.ResultPoint
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ContentCloudTabBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.newdevices.NewDevicesFormActivity
import com.pelretra.isiclite.utils.showToast
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.isSerial
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.tbruyelle.rxpermissions3.RxPermissions
import io.reactivex.rxjava3.disposables.Disposable

class ReadQrCodeActivity : BaseActivity() {

    private lateinit var binding: ContentCloudTabBinding

    private var rxPermissions: RxPermissions? = null
    private var permissionsDisposable: Disposable? = null

    /**
     * This stays false until the permission callback runs, so an onResume before the user answers
     * leaves the scanner paused and the callback resumes it instead.
     */
    private var hasCameraPermission: Boolean = false
    /**
     * Holds the time in milliseconds of the last invalid-code toast, and starting at 0 lets the
     * first invalid code always show one.
     */
    private var lastToastTime: Long = 0

    private var isFlashlightOn: Boolean = false

    companion object {
        private const val PERMISSIONS_DIALOG_TAG = "MessageDialog"
    }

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
        if (hasCameraPermission) {
            binding.scannerView.resume()
        }
    }

    override fun onPause() {
        binding.scannerView.pause()
        super.onPause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun setupView() {

        setupToolbar()

        binding.scannerView.setStatusText("")
        // Continuous decoding calls barcodeResult again for each further read, so an invalid code
        // held in view would repeat its toast without the throttle below.
        binding.scannerView.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                result.text?.let { qrCodeString ->
                    if (qrCodeString.isSerial()) {
                        showToast(this@ReadQrCodeActivity, R.string.success)
                        startFormActivity(qrCodeString)
                        // Finishing removes the scanner from the back stack, so leaving the form
                        // does not return here.
                        this@ReadQrCodeActivity.finish()
                    } else {
                        // Throttle the invalid code toast to once every 3 seconds
                        val currentTime = System.currentTimeMillis()
                        // With the last toast at 10000 ms, a code at 11500 ms gives 1500 and no
                        // toast, while one at 13000 ms gives 3000, shows the toast and moves
                        // lastToastTime to 13000.
                        if (currentTime - lastToastTime >= 3000) {
                            showToast(this@ReadQrCodeActivity, R.string.invalid_qr_code)
                            lastToastTime = currentTime
                        }
                    }
                }
            }

            override fun possibleResultPoints(resultPoints: List<ResultPoint>) {
                // Ignore this.
            }
        })

        binding.addManuallyButton.setOnClickListener {
            // Passing null puts a null value under the same serial extra key that the scanned path
            // fills.
            startFormActivity(null)
        }

        binding.flashlightIcon.setOnClickListener {
            // This only checks that the device reports a camera flash, while the torch state
            // itself lives in isFlashlightOn.
            if (isFlashlightAvaliable()) {
                turnOnOffFlashlight()
            } else {
                showToast(this@ReadQrCodeActivity, R.string.no_flashlight_avaliable)
            }
        }
    }

    /**
     * Flips the torch and its icon together based on isFlashlightOn, which starts false each time
     * the activity is created.
     */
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
        val hasCameraFlash = applicationContext.packageManager.hasSystemFeature(
            PackageManager.FEATURE_CAMERA_FLASH
        )
        return hasCameraFlash
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbarQrCode
        setSupportActionBar(toolbar as Toolbar)
        showBackButton()
        title = getString(R.string.qr_code_title)
    }

    private fun checkForCameraPermission() {
        rxPermissions?.let { rxPermissions ->
            permissionsDisposable = rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe { hasPermission ->
                    permissionsDisposable?.dispose()
                    hasCameraPermission = hasPermission
                    if (hasPermission) {
                        binding.scannerView.resume()
                    } else {
                        val message = getString(R.string.permission_required)
                        val dialog = MessageDialog.newInstance(R.string.warning, message)
                        showDialogFragment(dialog, PERMISSIONS_DIALOG_TAG, true)
                    }
                }
        }
    }

    private fun startFormActivity(qrCodeString: String?) {
        val intent = Intent(this, NewDevicesFormActivity::class.java)
        intent.putExtra("serial", qrCodeString)
        startActivity(intent)
    }
}
