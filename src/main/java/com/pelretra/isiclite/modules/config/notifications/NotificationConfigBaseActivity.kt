/*
 * Shared base of the push settings screens for one device. onCreate reads the device id, sets up
 * the toolbar and list, and registers observers on the NotificationsViewModel before calling
 * viewModel.onCreate. Each delivered device model goes to the subclass through showDevice.
 * Subclasses change that model in place and call save, which hands the device id back to the
 * ViewModel. The error dialog closes the screen only when no device has been loaded.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ListCamerasBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.pelretra.isiclite.utils.showToast

/**
 * Common frame of the per-device push settings screens (cameras, local alarm, multibox, storage):
 * connects through [NotificationsViewModel], lists the model's rows, and saves on every toggle,
 * since the row holders report each change at once. Saving subscribes or unsubscribes the device
 * and persists the model.
 */
abstract class NotificationConfigBaseActivity : BaseActivity(), MessageDialog.MessageDialogListener {

    protected lateinit var binding: ListCamerasBinding
    protected lateinit var viewModel: NotificationsViewModel
    /**
     * Read from the DEVICE_ID extra. It is empty when the extra is missing.
     */
    protected var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListCamerasBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent?.extras?.getString(DEVICE_ID) ?: ""
        setSupportActionBar(binding.toolbarCamConfig)
        showBackButton()
        binding.camerasListRecyclerView.layoutManager = LinearLayoutManager(this)

        viewModel = ViewModelProvider(this)[NotificationsViewModel::class.java]
        // Each emission calls showDevice again, and the subclasses replace the whole list adapter
        // there.
        viewModel.deviceLiveData.observe(this) { showDevice(it) }
        viewModel.loadingLiveData.observe(this) { if (it) showLoadingDialog() else dismissLoadingDialog() }
        viewModel.successMessageLiveData.observe(this) { showToast(it) }
        viewModel.errorMessageLiveData.observe(this) {
            // Without a loaded device there is nothing to edit, so confirming the error closes the screen.
            val dialog = MessageDialog.newInstance(
                R.string.error, it ?: getString(R.string.connection_timeout), viewModel.deviceLiveData.value == null
            )
            showDialogFragment(dialog, "MessageDialog")
        }
        // Called after the observers are attached, so the first device, loading state or error
        // reaches the screen.
        viewModel.onCreate(deviceId, this)
    }

    /** Fills the list from the model connected to; toggles change this same model. */
    protected abstract fun showDevice(model: VideoDeviceModel)

    /**
     * Sends the whole current model, not only the toggled row.
     */
    protected fun save() = viewModel.subscribeNotification(deviceId, this)

    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Extra keys used by the subclasses' newConfigIntent builders. NOTIFICATION_CONFIG carries
         * the event kind for CamConfigActivity.
         */
        const val DEVICE_ID = "deviceId"
        const val NOTIFICATION_CONFIG = "notification_config"
    }
}
