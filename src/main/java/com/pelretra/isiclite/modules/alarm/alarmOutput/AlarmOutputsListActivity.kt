/*
 * Shows the local alarm outputs of one device, named by the deviceId intent extra, and passes user
 * changes to AlarmOutputsListViewModel. Rows first come from the device's cached outputs in
 * VideoManager; when the view model publishes its list, controls are enabled and arrayOutputs
 * keeps a copy that the broadcast receivers update by output index. A "message-receiver" broadcast
 * either hands a timed type 0 output to AlarmCountDownTimerService or sends the output command. An
 * "output-receiver" broadcast resets a finished output to state 0 and refreshes the list.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.os.Parcelable
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityAlarmOutputsBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.modules.alarm.alarmCountDownTimerService.AlarmCountDownTimerService
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.MessageDialog

class AlarmOutputsListActivity : BaseActivity(), AlarmOutputListener,
    MessageDialog.MessageDialogListener {


    private lateinit var viewModel: AlarmOutputsListViewModel
    /**
     * Last output received by mMessageReceiver; this is the model sent to the countdown service.
     */
    private var outputService: LocalAlarmOutputModel? = null
    /**
     * Receivers write to it by output index, so an index outside the list throws
     * IndexOutOfBoundsException.
     */
    private var arrayOutputs: ArrayList<LocalAlarmOutputModel> = ArrayList()
    private lateinit var binding: ActivityAlarmOutputsBinding
    private lateinit var alarmOutputsAdapter: AlarmOutputsListAdapter
    /**
     * Copied from the latest message broadcast and decides whether the countdown service is
     * started.
     */
    private var timerActive = false
    private var deviceId: String? = null
    /**
     * Gates updateRecyclerView; it stays false until an output-receiver broadcast carries
     * updateButtonState true.
     */
    private var updateButtonState = false
    private var appOpen = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = ActivityAlarmOutputsBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setTheme(R.style.AppTheme)
        // With no deviceId extra, the row callbacks below do nothing.
        deviceId = intent?.extras?.getString("deviceId")
        // Order matters: setupRecyclerView creates the adapter that the observers use.
        setupView()
        setupViewModel()
        registerObservers()
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @Override
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts without an output extra are ignored.
            intent.getParcelableExtra<LocalAlarmOutputModel>("output")?.let {
                val id: String? = intent.getStringExtra("deviceId")
                outputService = it
                timerActive = intent.getBooleanExtra("timerActive", false)
                // The received model replaces the stored one, so later refreshes show its new
                // state.
                arrayOutputs[it.index] = it
                // Type 0 outputs with an active timer are handled by the countdown service
                if (timerActive && it.type == 0) {
                    val intentService = Intent(context, AlarmCountDownTimerService::class.java)
                    intentService.putExtra("output", outputService as Parcelable)
                    intentService.putExtra("deviceId", id)
                    startService(intentService)
                } else {
                    // Without a deviceId extra no command is sent.
                    id?.let { it1 ->
                        viewModel.sendOutputCommand(
                            it1,
                            it.index,
                            it.state
                        )
                    }
                }
            }
        }
    }

    private val mOutputReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        @Override
        override fun onReceive(context: Context, intent: Intent) {
            updateButtonState = intent.getBooleanExtra("updateButtonState", false)
            intent.getParcelableExtra<LocalAlarmOutputModel>("outputService")?.let { alarmOutputModel ->
                val id: String? = intent.getStringExtra("deviceId")
                // Only broadcasts for this device reset the stored state to 0; the refresh below
                // still runs only if updateButtonState is true.
                if (updateButtonState && id == deviceId) {
                    arrayOutputs[alarmOutputModel.index].state = 0
                }
                updateRecyclerView()
            }
        }
    }

    @Override
    override fun onResume() {
        super.onResume()
        // Receivers are registered only while the screen is in the foreground and unregistered in
        // onPause, so broadcasts sent while paused are not seen.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(mMessageReceiver, IntentFilter("message-receiver"))
        if (appOpen) {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(mOutputReceiver, IntentFilter("output-receiver"))
        }
        // Redraws rows from arrayOutputs only once updateButtonState has been set.
        updateRecyclerView()
        appOpen = true
    }

    @Override
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        if (appOpen) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mOutputReceiver)
        }
    }

    private fun updateRecyclerView() {
        if (updateButtonState) {
            // runOnUiThread lets this be called from any thread, and notifyDataSetChanged makes
            // every row rebind even when the same list instance is submitted again.
            runOnUiThread {
                alarmOutputsAdapter.submitList(arrayOutputs)
                alarmOutputsAdapter.notifyDataSetChanged()

            }
        }
    }

    private fun setupView() {
        binding.alarmOutputsListRelativeLayout.visibility = View.GONE
        setupToolbar()
        setupRecyclerView()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarAlarm))
        showBackButton()
        title = getString(R.string.local_outputs)
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val device = VideoManager.getDevice(deviceId)
        // Falls back to arrayOutputs, which is still empty here, when the device or its outputs
        // are unknown.
        val outputsList = device?.videoDevice?.localAlarm?.outputs ?: arrayOutputs
        alarmOutputsAdapter = AlarmOutputsListAdapter(this)
        alarmOutputsAdapter.submitList(outputsList)
        binding.apply {
            alarmOutputsList.setHasFixedSize(true)
            alarmOutputsList.layoutManager = linearLayoutManager
            alarmOutputsList.adapter = alarmOutputsAdapter
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[AlarmOutputsListViewModel::class.java]
        // Hands deviceId to the view model; its results are handled by the observers registered
        // next.
        viewModel.onCreate(deviceId)
    }

    private fun registerObservers() {
        viewModel.alarmOutputsListLiveData.observe(this) {
            // addAll appends, so each emission adds to arrayOutputs instead of replacing it.
            arrayOutputs.addAll(it)
            // Controls become usable only when this list arrives, and the list layout is revealed
            // at the same time.
            alarmOutputsAdapter.shouldShowSwitchButton = true
            alarmOutputsAdapter.submitList(it)
            alarmOutputsAdapter.notifyDataSetChanged()
            binding.alarmOutputsListRelativeLayout.visibility = View.VISIBLE
        }

        viewModel.loadingLiveDate.observe(this) {
            if (it) {
                showLoading()
            } else {
                dismissLoadingDialog()
            }
        }

        viewModel.errorMessageLiveData.observe(this) {
            // Any error except the activation failure asks for the screen to close once the dialog
            // is confirmed.
            showErrorDialog(it, it != getString(R.string.output_activate_fail))
        }
    }

    private fun showErrorDialog(message: String, closeActivity: Boolean) {
        showDialogFragment(
            MessageDialog.newInstance(R.string.error, message, closeActivity),
            "MessageDialog"
        )
    }

    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showLoading() {
        // Cancelling the loading dialog leaves the screen.
        showLoadingDialog(
            cancellable = true
        ) { cancel ->
            if (cancel) {
                onBackPressed()
            }
        }
    }

    /**
     * timerActive here is the toggle's new checked state from the row.
     */
    override fun onOutputToggleChanged(alarmOutput: LocalAlarmOutputModel, timerActive: Boolean) {
        // With no device id the change stays only in the model and is not sent.
        deviceId?.let {
            viewModel.onOutputToggleChanged(
                it,
                alarmOutput,
                timerActive,
                context = this
            )
        }
    }

    override fun onOutputSwitchChanged(alarmOutput: LocalAlarmOutputModel) {
        deviceId?.let {
            viewModel.onOutputSwitchChanged(
                it,
                alarmOutput,
                context = this
            )
        }
    }

    /**
     * Finishes only when the dialog reports that its action should run.
     */
    override fun onMessageDialogConfirmed(shouldPerformAction: Boolean) {
        if (shouldPerformAction) {
            finish()
        }
    }
}
