/*
 * Shows a list of notification categories for one video device, whose id comes from the "deviceId"
 * intent extra, and opens the matching configuration screen when a row is tapped. onCreate
 * inflates the layout, reads the id, wires the rows, creates the view model with that id and then
 * subscribes to its LiveData. The view model's device data decides whether the multibox and local
 * alarm rows appear. Its loading flag drives a loading dialog, and each error opens a message
 * dialog whose confirmation closes this screen.
 */
package com.pelretra.isiclite.modules.config.notifications

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ListNotificationOptionsBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.config.notifications.alarm.AlarmConfigActivity
import com.pelretra.isiclite.modules.config.notifications.general.GeneralConfigActivity
import com.pelretra.isiclite.modules.config.notifications.multibox.MultiboxConfigActivity
import com.pelretra.isiclite.modules.config.notifications.video.CamConfigActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import java.io.Serializable

class NotificationsActivity : BaseActivity(), MessageDialog.MessageDialogListener {

    private lateinit var viewModel: NotificationsViewModel
    private lateinit var binding: ListNotificationOptionsBinding
    /**
     * A missing extra leaves this empty, and that value is still passed to VideoManager and to
     * every child screen.
     */
    private var deviceId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListNotificationOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent?.extras?.getString("deviceId") ?: ""
        setupView()
        // This must run before registerObservers, because observing touches the lateinit
        // viewModel.
        setupViewModel()
        registerObservers()
    }

    private fun setupView() {
        setupToolbar()
        setupListeners()
        // The title is the device's video name, so a device that VideoManager cannot find passes a
        // null title.
        setTitle(VideoManager.getDevice(deviceId)?.videoDevice?.name)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarNotifications)
        showBackButton()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(NotificationsViewModel::class.java)
        viewModel.onCreate(deviceId, this)
    }

    private fun setupListeners() {

        // Four rows open CamConfigActivity and differ only in the NotificationConfig value they
        // pass. The alarm, multibox and abnormality rows open their own screens with only the
        // device id.
        binding.layoutVideoMotion.setOnClickListener {
            startActivity(CamConfigActivity.newConfigIntent(this, NotificationConfig.MOVEMENT_DETECTION, deviceId))
        }

        binding.layoutVideoLoss.setOnClickListener {
            startActivity(CamConfigActivity.newConfigIntent(this, NotificationConfig.VIDEO_LOSS, deviceId))
        }

        binding.layoutVideoMask.setOnClickListener {
            startActivity(CamConfigActivity.newConfigIntent(this, NotificationConfig.VIDEO_MASK, deviceId))
        }

        binding.layoutLocalAlarmIn.setOnClickListener {
            startActivity(AlarmConfigActivity.newConfigIntent(this, deviceId))
        }

        binding.layoutMultiboxAlarmIn.setOnClickListener {
            startActivity(MultiboxConfigActivity.newConfigIntent(this, deviceId))
        }
        binding.layoutIvs.setOnClickListener {
            startActivity(CamConfigActivity.newConfigIntent(this, NotificationConfig.IVS, deviceId))
        }
        binding.layoutAbnormality.setOnClickListener {
            startActivity(GeneralConfigActivity.newConfigIntent(this, deviceId))
        }
    }

    private fun registerObservers() {
        // Each emission shows or hides every optional row together with its separator, so a hidden
        // row leaves no stray divider behind.
        viewModel.deviceLiveData.observe(this) { model ->
            if (model.hasMultibox) {
                binding.layoutMultiboxAlarmIn.visibility = View.VISIBLE
                binding.textViewSeparatorMultiboxAlarmIn.visibility = View.VISIBLE
            } else {
                binding.layoutMultiboxAlarmIn.visibility = View.GONE
                binding.textViewSeparatorMultiboxAlarmIn.visibility = View.GONE
            }
            if (model.hasLocalAlarm) {
                binding.layoutLocalAlarmIn.visibility = View.VISIBLE
                binding.textViewSeparatorLocalAlarmIn.visibility = View.VISIBLE
            } else {
                binding.layoutLocalAlarmIn.visibility = View.GONE
                binding.textViewSeparatorLocalAlarmIn.visibility = View.GONE
            }
        }

        viewModel.loadingLiveData.observe(this) { show ->
            if (show) showLoading() else dismissLoadingDialog()
        }

        viewModel.errorMessageLiveData.observe(this) {
            // A null message falls back to the connection timeout text. Passing true means
            // confirming the dialog finishes this activity through onMessageDialogConfirmed.
            showErrorDialog(it ?: getString(R.string.connection_timeout), true)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's home arrow acts as back, and the result of super is still returned.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showLoading() {
        // The callback is told whether the loading ended in error, and in that case this screen is
        // left as if back were pressed.
        showLoadingDialog(true) { hasError ->
            if (hasError) onBackPressed()
        }
    }

    private fun showErrorDialog(error: String, shouldFinishActivity: Boolean) {
        val dialog = MessageDialog.newInstance(R.string.error, error, shouldFinishActivity)
        showDialogFragment(dialog, "MessageDialog")
    }

    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) finish()
    }

    /**
     * Serializable lets a value be carried as a Serializable extra. Each toString reads a
     * localized string through the application context, so showing a value displays its resource
     * text rather than the constant's name.
     */
    enum class NotificationConfig : Serializable {
        MOVEMENT_DETECTION {
            override fun toString() = IsicApplication.applicationContext().getString(R.string.video_motion)
        },
        VIDEO_LOSS {
            override fun toString() = IsicApplication.applicationContext().getString(R.string.video_loss)
        },
        VIDEO_MASK {
            override fun toString() = IsicApplication.applicationContext().getString(R.string.video_masking)
        },
        IVS {
            override fun toString() = IsicApplication.applicationContext().getString(R.string.ivs)
        }
    }
}
