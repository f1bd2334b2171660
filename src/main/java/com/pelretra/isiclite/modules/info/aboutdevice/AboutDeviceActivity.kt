/*
 * Shows the details of one video device and lets the user check it for a firmware update. onCreate
 * reads the device id from the intent and hands it to the ViewModel, then registers observers; the
 * observers must come after the ViewModel is set, since they use the lateinit field. Each emission
 * of aboutDeviceLiveData, a pair of the device and a connected flag, fills the text cards, the
 * serial QR code and the copy icon, and stores the device's local id in deviceId. That field is
 * then read by the update button styling, the firmware-update launch and the saved instance state.
 */
package com.pelretra.isiclite.modules.info.aboutdevice

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spanned
import android.view.MenuItem
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.button.MaterialButton
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityAboutDeviceBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.firmwareUpdate.FirmwareUpdateActivity
import com.pelretra.isiclite.utils.dialogs.FirmwareUpdateDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.extensions.copyToClipboard
import com.pelretra.isiclite.utils.extensions.isUUID
import com.pelretra.isiclite.utils.extensions.spannedHtml

import java.util.EnumMap

class AboutDeviceActivity : BaseActivity() {

    /**
     * Null until the first aboutDeviceLiveData emission sets it from the loaded device's localID,
     * so any lookup before that has no id to use.
     */
    private var deviceId: String? = null
    /**
     * Id taken from the launching intent; an absent extra becomes the empty string before it
     * reaches the ViewModel.
     */
    private var initialDeviceId: String = ""
    private lateinit var binding: ActivityAboutDeviceBinding
    private lateinit var viewModel: AboutDeviceViewModel

    companion object {
        const val DEVICE_ID = "deviceId"

        /**
         * Puts the id under DEVICE_ID, the same key onCreate reads back.
         */
        fun newConfigIntent(context: Context, deviceId: String): Intent {
            return Intent(context, AboutDeviceActivity::class.java).apply {
                putExtra(DEVICE_ID, deviceId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutDeviceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialDeviceId = intent.getStringExtra(DEVICE_ID).orEmpty()
        setupView()
        setupViewModel(initialDeviceId)
        registerObservers()
    }

    /**
     * Re-applies the button style on every return to this screen, so an update flag that changed
     * while another screen was in front is shown.
     */
    override fun onResume() {
        super.onResume()
        setUpdateButtonState()
    }

    private fun setupView() {
        val toolbar = findViewById<Toolbar?>(R.id.toolbarAboutDevice)
        setSupportActionBar(toolbar)
        showBackButton()
        title = getString(R.string.about)
    }

    private fun setupViewModel(deviceId: String) {
        viewModel = ViewModelProvider(this).get(AboutDeviceViewModel::class.java)
        viewModel.onCreate(deviceId)
    }

    private fun registerObservers() {
        // Runs again on every emission, so each view, the update click listener and the copy
        // listener are rebound to the newest device each time.
        viewModel.aboutDeviceLiveData.observe(this) { aboutDeviceConnectionPair ->

            val device = aboutDeviceConnectionPair.first
            val connected = aboutDeviceConnectionPair.second

            val videoDevice = device.videoDevice

            val unavailableInformation: String = getString(R.string.unavailable_information)

            val localChannels = device.videoDevice.localChannelsCount
            val remoteChannels = device.videoDevice.remoteChannelsCount

            deviceId = device.videoDevice.localID

            val status = getString(if (connected) R.string.online else R.string.offline)
            findViewById<TextView>(R.id.textViewStatus).text = setCardText(R.string.about_video_status, status)
            findViewById<TextView>(R.id.textViewModel).text = setCardText(R.string.about_video_model, device.videoDevice.model)
            findViewById<TextView>(R.id.textViewConnectedUser).text = setCardText(R.string.connected_user, device.videoDevice.username)

            // A serial that is a UUID is shown as unavailable text instead of the raw value.
            var serial = device.videoDevice.serial

            if (serial.isUUID()) {
                serial = unavailableInformation
            }

            findViewById<TextView>(R.id.textViewSerial).text = setCardText(R.string.device_serial, serial)


            // Picks the wording by channel counts. Local 1 always gives singular_plural (1 local,
            // 5 remote). Otherwise a nonzero local count with remote 1 gives plural_singular (4
            // local, 1 remote). Everything else, including local 0, gives plural_plural (0 local,
            // 1 remote).
            val remoteChannelAmount = if (localChannels == 1) {
                resources.getString(R.string.operation_mode_singular_plural, localChannels.toString(), remoteChannels.toString())
            } else if (localChannels != 0 && (localChannels <= 1 || remoteChannels == 1)) {
                resources.getString(R.string.operation_mode_plural_singular, localChannels.toString(), remoteChannels.toString())
            } else {
                resources.getString(R.string.operation_mode_plural_plural, localChannels.toString(), remoteChannels.toString())
            }

            findViewById<TextView>(R.id.textViewOperationMode).text = setCardText(R.string.operation_mode, remoteChannelAmount)

            findViewById<TextView>(R.id.textViewServicePort).text = setCardText(R.string.tcp_port, device.videoDevice.servicePort.toString())

            // The when lists all four ConnectionMethod values with no else branch, so each method
            // maps to exactly one label.
            val connectionType = when (videoDevice.getConnectionMethod()) {
                ConnectionMethod.MAIN_IP -> getString(R.string.ip_label)
                ConnectionMethod.EXTRA_IP -> getString(R.string.extra_ip_label)
                ConnectionMethod.DDNS -> getString(R.string.ddns_label)
                ConnectionMethod.P2P -> getString(R.string.cloud_pelretra)
            }
            findViewById<TextView>(R.id.textViewConnectionType).text = setCardText(R.string.connection_type, connectionType)

            findViewById<TextView>(R.id.textViewFirmwareVersion).text = setCardText(R.string.firmware_version, device.videoDevice.buildDate)

            // The copy icon is set up only once the loaded device has given a non-null id.
            deviceId?.let(::setupCopy)

            setUpdateButtonState()
            // The listener captures this emission's localID, so a click checks the device
            // currently shown.
            findViewById<MaterialButton>(R.id.checkUpdateButton).setOnClickListener {
                viewModel.checkUpdate(device.videoDevice.localID)
            }

            // Render the device serial as a QR code, or hide the card when there is no real serial
            if (device.videoDevice.serial.isNotBlank() && !device.videoDevice.serial.isUUID()) {
                // On WriterException only the stack trace is printed, so the image is not set and
                // the loading spinner stays visible.
                try {
                    val hintMap: MutableMap<EncodeHintType, Int> = EnumMap(EncodeHintType::class.java)
                    // A margin of 1 keeps a one-module quiet zone around the code instead of the
                    // library's wider default.
                    hintMap[EncodeHintType.MARGIN] = 1

                    // Asks for a 512 x 512 matrix; the real size comes from result.width and
                    // result.height, which the loops use.
                    val result: BitMatrix = MultiFormatWriter().encode(device.videoDevice.serial, BarcodeFormat.QR_CODE, 512, 512, hintMap)

                    val width: Int = result.width
                    val height: Int = result.height

                    // Row-major buffer: module (x, y) lands at index y * width + x, the layout
                    // setPixels reads with a stride of width.
                    val pixels = IntArray(width * height)

                    for (y in 0 until height) {
                        val offset: Int = y * width

                        for (x in 0 until width) {

                            // Dark modules get qr_code_color and light ones white, giving an
                            // opaque image on any card background.
                            pixels[offset + x] = when (result.get(x, y)) {
                                true -> getColor(R.color.qr_code_color)
                                else -> getColor(R.color.white)
                            }
                        }
                    }

                    val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    bitmap.setPixels(pixels, 0, width, 0, 0, width, height)

                    findViewById<ImageView>(R.id.imageViewQrCode).setImageBitmap(bitmap)
                    findViewById<ProgressBar>(R.id.qrCodeLoading).isVisible = false
                    findViewById<ImageView>(R.id.imageViewQrCode).isVisible = true
                } catch (ex: WriterException) {
                    ex.printStackTrace()
                }
            } else {
                // Blank or UUID serials have nothing meaningful to encode, so the whole card is
                // hidden.
                findViewById<CardView>(R.id.qrCodeCardView).isVisible = false
            }

            // Content is only revealed after every card is filled; when the device is offline a
            // warning is shown over the filled data.
            dismissLoadingDialog()
            findViewById<NestedScrollView>(R.id.nestedScrollViewAboutDevice).isVisible = true
            if (!connected) {
                val messageDialog = MessageDialog.newInstance(R.string.warning, getString(R.string.get_device_info_error))
                showDialogFragment(messageDialog, "MessageDialog")
            }
        }

        // Refreshes the button first, then either opens the firmware update screen with the stored
        // deviceId or reports that the device is up to date.
        viewModel.hasUpdateAvailableLiveData.observe(this) { hasUpdateAvailable ->
            setUpdateButtonState()
            if (hasUpdateAvailable) {
                val intent = Intent(this@AboutDeviceActivity, FirmwareUpdateActivity::class.java)
                intent.putExtra(DEVICE_ID, deviceId)
                startActivity(intent)
            } else {
                val dialog = FirmwareUpdateDialog.newInstance(R.string.warning, getString(R.string.device_already_updated))
                showDialogFragment(dialog, "FirmwareUpdateDialog")
            }
        }

        viewModel.errorMessageLiveData.observe(this) {
            // A null error message falls back to the generic connection failure text.
            val message = it ?: getString(R.string.connection_failure)
            val dialog = FirmwareUpdateDialog.newInstance(R.string.error, message)
            showDialogFragment(dialog, "FirmwareUpdateDialog")
        }

        viewModel.isLoadingLiveData.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingDialog(false)
            } else {
                dismissLoadingDialog()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the literal key "deviceId", which equals DEVICE_ID.
        outState.putString("deviceId", deviceId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Passes true and a callback that backs out of the screen when the callback reports the dialog
     * was canceled.
     */
    fun showLoading() {
        showLoadingDialog(true) { isCanceled ->
            if (isCanceled) onBackPressed()
        }
    }

    /**
     * Looks the device up in VideoManager by the stored id and only acts when a video device is
     * found. It applies the orange highlighted style when an update is flagged and never restores
     * the default style.
     */
    private fun setUpdateButtonState() {
        val device = VideoManager.getDevice(deviceId)
        val videoDevice = device?.videoDevice
        if (videoDevice != null) {
            if (videoDevice.hasUpdateAvailable) {
                findViewById<MaterialButton>(R.id.checkUpdateButton).text = getString(R.string.new_update_available)
                findViewById<MaterialButton>(R.id.checkUpdateButton).setTextColor(this.resources.getColor(R.color.pelretra_orange))
                findViewById<MaterialButton>(R.id.checkUpdateButton).strokeColor = ColorStateList.valueOf(this.resources.getColor(R.color.pelretra_orange))
                }
            }
    }

    /**
     * Formats the string resource with the field text as the first argument and an RGB hex colour
     * as the second, then parses the result as HTML. Without a colour argument the card_text
     * colour is used.
     */
    private fun setCardText(@StringRes stringRes: Int, fieldContent: String, color: Int? = null): Spanned {
        val color = if (color != null) {
            // Masking with 0xFFFFFF drops the alpha byte, so a colour int 0xFF336699 becomes
            // "#336699".
            String.format("#%06X", 0xFFFFFF and getColor(color))
                ?: String.format("#%06X", 0xFFFFFF and getColor(R.color.card_text))
        } else {
            String.format("#%06X", 0xFFFFFF and getColor(R.color.card_text))
        }
        return this.getString(stringRes, fieldContent, color).spannedHtml()
    }

    /**
     * UUID ids hide the copy icon; any other id shows it, and a click copies that id to the
     * clipboard.
     */
    private fun setupCopy(deviceId: String) {
        val iconCopyContent = binding.iconCopyContent
        when {
            deviceId.isUUID() -> iconCopyContent.isVisible = false
            else -> {
                iconCopyContent.isVisible = true
                iconCopyContent.setOnClickListener { imageView ->
                    imageView.copyToClipboard(iconCopyContent.context, deviceId)
                }
            }
        }
    }
}
