/*
 * Shows the outputs of each multibox of one device as expandable groups and passes user toggles to
 * the view model. The device id comes from the launching intent. setupView builds the groups from
 * VideoManager. The view model then loads outputs, and its LiveData fills arrayOutputs and shows
 * the list. While the activity is resumed, two local broadcasts are handled: "message-receiver"
 * either starts the countdown timer service or sends an output command, and "output-receiver"
 * resets a matching output's state to 0 and refreshes the list.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.os.Parcelable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityMultiboxOutputsBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.multibox.multiboxCountDownTimerService.MultiboxCountDownTimerService
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup

class MultiboxOutputActivity : BaseActivity(), MultiboxOutputListener, MessageDialog.MessageDialogListener {

    private lateinit var binding: ActivityMultiboxOutputsBinding
    private lateinit var viewModel: MultiboxOutputViewModel
    private var deviceId: String? = null
    private var timerActive: Boolean = false
    /**
     * Holds the last output taken from a "message-receiver" broadcast; that receiver assigns it
     * before reading it.
     */
    private lateinit var outputService: MultiboxOutputModel
    private var appOpen : Boolean = true
    /**
     * Each "output-receiver" broadcast overwrites this flag, and updateListView redraws only while
     * it is true.
     */
    private var updateButtonState : Boolean = false
    /**
     * Multiboxes delivered by the view model; the output receiver searches this list by multibox
     * index.
     */
    private var arrayOutputs = ArrayList<MultiboxModel>()

    private lateinit var multiboxListAdapter : SelectMultiboxListAdapter

    /**
     * Acts only when the broadcast sets updateButtonState and names this activity's device. It
     * picks the multibox from "multibox_index", which defaults to 0 when absent.
     */
    var mOutputReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateButtonState = intent.getBooleanExtra("updateButtonState", false)
            val outputItem = intent.getParcelableExtra<MultiboxOutputModel>("outputService")
            // A broadcast without an output stops here and triggers no refresh.
            if (outputItem == null) return
            val selectedDeviceId = intent.getStringExtra("deviceId")
            val selectedMultiboxIndex = intent.getIntExtra("multibox_index", 0)
            if (updateButtonState && deviceId == selectedDeviceId) {
                val outputs = arrayOutputs.find {
                    it.index == selectedMultiboxIndex
                }

                // Outputs are looked up by their index; an unknown index resets nothing.
                outputs?.outputs?.find { it.index == outputItem.index }?.state = 0
            }
            // Runs for any device id, but updateListView redraws only if this broadcast set
            // updateButtonState.
            updateListView()
        }
    }

    /**
     * Either hands a timed output to the countdown service or sends its current state to the
     * device through the view model.
     */
    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val outputServiceModel = intent.getParcelableExtra<MultiboxOutputModel>("output")
            val selectedMultiboxIndex = intent.getIntExtra("multibox_index", 0)
            val selectedDeviceId = intent.getStringExtra("deviceId")

            if (outputServiceModel == null) return
            outputService = outputServiceModel

            timerActive = intent.getBooleanExtra("timerActive", false)

            // Only an active timer on a type 0 output goes to the service, with the same output,
            // multibox index and device id. For example, type 1 with timerActive true is sent
            // directly.
            if (timerActive && outputService.type == 0) {
                val multiBoxCountDownTimer = Intent(context, MultiboxCountDownTimerService::class.java)

                multiBoxCountDownTimer.putExtra("output", outputService as Parcelable)
                multiBoxCountDownTimer.putExtra("multibox_index", selectedMultiboxIndex)
                multiBoxCountDownTimer.putExtra("deviceId", selectedDeviceId)
                startService(multiBoxCountDownTimer)
            } else {
                // No command is sent if the broadcast carries no device id.
                if (selectedDeviceId != null) {
                    viewModel.sendOutputCommand(
                        selectedDeviceId,
                        outputServiceModel.index,
                        outputServiceModel.state,
                        selectedMultiboxIndex
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityMultiboxOutputsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTheme(R.style.AppTheme)

        deviceId = intent.getStringExtra("deviceId")

        // setupView must run first, because it creates multiboxListAdapter, which the observers
        // use.
        setupView()
        setupViewModel()
        registerObservers()
    }

    override fun onResume() {
        super.onResume()
        // Receivers exist only between onResume and onPause, so broadcasts sent while the activity
        // is paused are not handled here.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("message-receiver"))
        if (appOpen){
            LocalBroadcastManager.getInstance(this).registerReceiver(mOutputReceiver, IntentFilter("output-receiver"))
        }
        updateListView()
        appOpen = true
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        if (appOpen){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mOutputReceiver)
        }
    }

    /**
     * Redraws the whole list through runOnUiThread. It does nothing unless the last output
     * broadcast set updateButtonState.
     */
    private fun updateListView(){
        if (updateButtonState) {
            runOnUiThread {
                multiboxListAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun setupView() {
        binding.selectMultiboxLinearLayout.visibility = View.GONE
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {

        setSupportActionBar(binding.toolbarAlarm)
        showBackButton()
        title = getString(R.string.multibox_outputs)
    }

    private fun setupRecyclerView() {
        val device = VideoManager.getDevice(deviceId)
        // If the device is unknown, arrayOutputs is used, and it is still empty during onCreate,
        // so no groups are built.
        val multiboxes = device?.videoDevice?.multiboxes ?: arrayOutputs

        val groups = mutableListOf<ExpandableGroup<MultiboxModel>?>()

        // Each multibox becomes its own group, titled with its name and holding that multibox as
        // its only child.
        for (index in multiboxes.indices) {
            groups.add(ExpandableGroup(multiboxes[index].name, listOf(multiboxes[index])))
        }

        multiboxListAdapter = SelectMultiboxListAdapter(groups, this, this)

        binding.selectMultiboxRecyclerView.adapter = multiboxListAdapter
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(MultiboxOutputViewModel::class.java)
        viewModel.onCreate(deviceId)
    }

    private fun registerObservers() {
        viewModel.multiboxOutputsListLiveData.observe(this) {
            // Appends without clearing, so every emission adds to the list the receivers search.
            arrayOutputs.addAll(it)
            // Switch buttons appear only after outputs have loaded.
            multiboxListAdapter.shouldShowSwitchButton = true
            multiboxListAdapter.notifyDataSetChanged()

            binding.selectMultiboxLinearLayout.visibility = View.VISIBLE
        }

        viewModel.loadingLiveData.observe(this) {
            if (it) showLoading() else dismissLoadingDialog()
        }

        // The flag passed to the dialog is false only for the output activation failure message;
        // every other error passes true to the dialog.
        viewModel.errorMessageLiveData.observe(this) { error ->
            showErrorDialog(error, error != getString(R.string.output_activate_fail))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showLoading() {
        // The loading dialog's callback goes back when it asks for the activity to close.
        showLoadingDialog(true) { closeActivity ->
            if (closeActivity) onBackPressed()
        }
    }

    private fun showErrorDialog(error: String, shouldFinishActivity: Boolean) {
        val dialog = MessageDialog.newInstance(R.string.error, error, shouldFinishActivity)

        showDialogFragment(dialog, "MessageDialog")
    }

    /**
     * Does nothing when the intent carried no device id. Otherwise the view model receives the
     * device id, the output, the multibox index, the timer flag and this activity.
     */
    override fun onOutputToggleChanged(output: MultiboxOutputModel, multiboxIndex: Int, timerActive: Boolean) {
        deviceId?.let {
            viewModel.onOutputToggleChanged(
                it,
                output,
                multiboxIndex,
                timerActive,
                this
            )
        }
    }

    override fun onOutputSwitchChanged(output: MultiboxOutputModel, multiboxIndex: Int) {
        deviceId?.let { viewModel.onOutputSwitchChanged(it, output, multiboxIndex, this) }
    }

    /**
     * Receives the flag from the confirmed dialog and finishes the activity only when it is true.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }

}
