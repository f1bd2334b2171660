/*
 * Shows one device's storage disks in a list driven by StorageViewModel, which gets the device id
 * from the intent. onCreate sets up the views and registers the observers before the view model
 * starts loading. Every way out of the screen goes through onBackPressed: the toolbar home button,
 * a cancelled loading dialog, or the confirm button of an error dialog. When the screen was
 * started from a push, onBackPressed opens the dashboard instead of returning.
 */
package com.pelretra.isiclite.modules.info.storage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ListStorageDevicesBinding
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.dashboard.DashboardActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

/**
 * Lists the device's disks. It is also opened from a storage push notification (flags
 * "fromStorage...PushNotification"), where there may be no back stack beneath it.
 */
class StorageActivity : BaseActivity(), MessageDialog.MessageDialogListener {

    private lateinit var binding: ListStorageDevicesBinding
    private lateinit var viewModel: StorageViewModel
    private val storageAdapter = StorageListAdapter()
    private var isFromPushNotification = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListStorageDevicesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // True if any of the three push extras is set. A launch through newConfigIntent carries
        // none of them, so the value stays false.
        isFromPushNotification = PUSH_FLAGS.any { intent.getBooleanExtra(it, false) }
        setSupportActionBar(binding.toolbarStorage)
        showBackButton()
        binding.storageListRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.storageListRecyclerView.adapter = storageAdapter

        viewModel = ViewModelProvider(this)[StorageViewModel::class.java]
        registerObservers()
        viewModel.onCreate(intent.getStringExtra(DEVICE_ID))
    }

    private fun registerObservers() {
        viewModel.loadingLiveData.observe(this) {
            // Cancelling the loading dialog also goes through onBackPressed, so a screen opened
            // from a push still lands on the dashboard.
            if (it) showLoadingDialog(true) { cancelled -> if (cancelled) onBackPressed() } else dismissLoadingDialog()
        }
        viewModel.storageListLiveData.observe(this) {
            storageAdapter.items = it
            binding.emptyStorageConstraintLayout.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.deviceConnectErrorLivedata.observe(this) {
            dismissLoadingDialog()
            showErrorDialog(getString(R.string.device_connection_error))
        }
        viewModel.deviceLoadedFailLiveData.observe(this) {
            // A null message from the view model falls back to the generic storage error text.
            showErrorDialog(it ?: getString(R.string.storage_info_error))
        }
    }

    private fun showErrorDialog(message: String) {
        showDialogFragment(MessageDialog.newInstance(R.string.error, message, true), "MessageDialog")
    }

    /**
     * Leaving through onBackPressed here keeps the push case handled the same way as the back key.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow is routed through onBackPressed, so the push case behaves the same as the
        // back key.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Opened from a push, the dashboard is started explicitly instead of leaving the app.
        if (isFromPushNotification) {
            startActivity(Intent(this, DashboardActivity::class.java))
            // finish removes this screen, so going back from the dashboard does not return to it.
            finish()
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val DEVICE_ID = "deviceId"
        /**
         * Only whether these extras are present matters. Each is read as a boolean that defaults
         * to false.
         */
        private val PUSH_FLAGS = listOf(
            "fromStorageLowSpacePushNotification",
            "fromStorageFailurePushNotification",
            "fromStorageNotExistPushNotification"
        )

        /**
         * The intent for a normal launch. It carries only the device id, so isFromPushNotification
         * stays false.
         */
        fun newConfigIntent(context: Context, deviceId: String): Intent =
            Intent(context, StorageActivity::class.java).putExtra(DEVICE_ID, deviceId)
    }
}
