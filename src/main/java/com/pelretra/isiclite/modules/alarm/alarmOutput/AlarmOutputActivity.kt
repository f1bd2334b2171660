/*
 * Shows the alarm outputs of one video device as a list and turns row changes into output
 * commands. onCreate finds the device from the "deviceId" extra, binds an AlarmOutputAdapter and
 * hands the intent to the presenter, which answers through the View methods below. Row changes
 * arrive as local "message-receiver" broadcasts; each is written into arrayOutputs and then either
 * started as a countdown service or sent through the presenter. Results arrive on
 * "output-receiver" and can reset a row and redraw the list. Both receivers are registered in
 * onResume and unregistered in onPause, so broadcasts are handled only while the screen is in
 * front.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.MenuItem
import android.view.Window
import android.widget.ListView

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput
import com.pelretra.isiclite.modules.alarm.alarmCountDownTimerService.AlarmCountDownTimerService
import com.pelretra.isiclite.modules.base.BaseActivity

class AlarmOutputActivity : BaseActivity(), AlarmOutputContracts.View {

    private var presenter: AlarmOutputContracts.Presenter? = AlarmOutputPresenter(this)
    private lateinit var listView: ListView
    private var adapter: AlarmOutputAdapter? = null
    private var timerActive = false
    private var device: DahuaDevice?= null
    /**
     * Working list of outputs, filled by receiveOutputs and edited in place by both receivers;
     * positions into it come from the row index the adapter stamps on each output.
     */
    private var arrayOutputs = ArrayList<AlarmOutput>()
    private var appOpen = true
    private lateinit var outputService: AlarmOutput
    private var outputSuccess: Boolean = false
    /**
     * Holds the last updateButtonState extra from an output broadcast; it stays set between
     * broadcasts and alone decides whether updateListView redraws.
     */
    private var updateButtonState: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_alarm_outputs)

        val toolbar = findViewById<Toolbar>(R.id.toolbarAlarm)
        setSupportActionBar(toolbar)

        showBackButton()
        title = getString(R.string.local_outputs)

        listView = findViewById(R.id.listView)
        listView.divider = null
        listView.dividerHeight = 0

        val deviceId = intent.getStringExtra("deviceId")
        device = VideoManager.getDevice(deviceId)

        // Falls back to the empty arrayOutputs when the device or its output list is null, so the
        // adapter always gets a list.
        val outputs = device?.videoDevice?.alarmOutputs ?: arrayOutputs

        // The layout id given here is not used for inflation, since the adapter's getView inflates
        // its own row layouts.
        adapter = AlarmOutputAdapter(this, -100, outputs)
        listView.adapter = adapter

        val intent = intent
        presenter?.onCreate(intent)
    }

    override fun onResume() {
        super.onResume()
        presenter?.updateViewVariable(true)
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, IntentFilter("message-receiver"))
        if(appOpen) LocalBroadcastManager.getInstance(this).registerReceiver(mOutputReceiver, IntentFilter("output-receiver"))
        // Redraws on return only if the last output broadcast asked for a button update.
        updateListView()
        appOpen = true
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver)
        if(appOpen) LocalBroadcastManager.getInstance(this).unregisterReceiver(mOutputReceiver)
    }

    private val mOutputReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            outputSuccess = intent.getBooleanExtra("outputSuccess", false)
            updateButtonState = intent.getBooleanExtra("updateButtonState", false)
            val outputIndex = intent.getParcelableExtra<AlarmOutput>("outputService")
            // Only a row of this screen's device is reset to inactive; an extra with another
            // device's id and index 2 leaves arrayOutputs[2] unchanged.
            if (updateButtonState && outputIndex.deviceId == device?.videoDevice?.id) arrayOutputs[outputIndex.index].state = 0
            updateListView()
        }
    }

    private fun updateListView(){
        if(updateButtonState){
            // The adapter is refilled on the UI thread from arrayOutputs, so edits made by the
            // receivers become visible.
            runOnUiThread {
                adapter?.clear()
                adapter?.addAll(arrayOutputs)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            outputService = intent.getParcelableExtra("output")
            timerActive = intent.getBooleanExtra("timerActive", false)
            // Stores the edited row at the index the adapter stamped on it; ArrayList.set does not
            // grow the list, so receiveOutputs must already have filled that slot.
            arrayOutputs.set(outputService.index, outputService)
            // type 0 outputs with an active timer are handled by the countdown service
            if(timerActive && outputService.type == 0){
                val timeoutService = Intent(context, AlarmCountDownTimerService::class.java)
                timeoutService.putExtra("output", outputService)
                // Uses this screen's own launch deviceId, not the broadcast's intent, so the
                // service works on the same device.
                timeoutService.putExtra("deviceId", this@AlarmOutputActivity.intent.getStringExtra("deviceId"))
                startService(timeoutService)
            }else presenter?.onSendOutputCommand(outputService.index, outputService.state)
        }
    }

    override fun onStop() {
        super.onStop()
        // Tells the presenter the view is no longer shown; onResume sets it back to true.
        presenter?.updateViewVariable(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter?.onSaveState(outState)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            // The toolbar back arrow acts like the system back button, and the item is still
            // passed on to the superclass.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * BEGIN: methods from AlarmOutputContracts.View
     */
    override fun receiveDevice(device: DahuaDevice?){
        this.device = device
    }

    override fun receiveOutputs(outputs: ArrayList<AlarmOutput>) {
        // Appends rather than replaces, so each call adds its outputs after any already held.
        arrayOutputs.addAll(outputs)

        runOnUiThread {
            adapter?.clear()
            adapter?.addAll(arrayOutputs)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun showDeviceLoadFail(){
        showErrorDialog(getString(R.string.device_connection_error)) {
            finish()
        }
    }

    override fun showOutputsLoadFail() {
        showErrorDialog(getString(R.string.output_loading_list_fail)) {
            finish()
        }
    }

    override fun showLoading() {
        // The dialog callback closes the screen only when the user cancelled the loading.
        showLoadingDialog(true) { isUserRequest ->
            if(isUserRequest) onBackPressed()
        }
    }

    override fun showActivateOutputFail(){
        showErrorDialog(getString(R.string.output_activate_fail))
    }

    override fun hideLoadingDialog() {
        dismissLoadingDialog()
    }
    /**
     * END: methods from AlarmOutputContracts.View
     */
}
