/*
 * Shows, in a RecyclerView, the alarm outputs of the video devices passed in the arguments, and
 * turns output changes into countdown services or view-model commands. In multibox mode each
 * device yields one card per multibox; otherwise it yields one card for its local alarm. Cards are
 * built from VideoManager by getUpdatedInfos, and the view model's loading, error and
 * authorization LiveData then drive the view. While resumed, a "message-receiver" broadcast
 * carries an output change to start a timer service or send a command, and an "output-receiver"
 * broadcast clears a stored output state and refreshes the list. The host may call
 * updateRecyclerView and setRelayResetCallback, but only after onCreateView has set up the view
 * model and adapter.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelretra.isiclite.databinding.FragmentAlarmMultiboxBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericAlarm
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm
import com.pelretra.isiclite.modules.alarm.alarmCountDownTimerService.AlarmCountDownTimerService
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.multibox.multiboxCountDownTimerService.MultiboxCountDownTimerService
import com.pelretra.isiclite.utils.extensions.showSnackbar

@SuppressLint("NotifyDataSetChanged")
class OutputsFragment : BaseFragment(), DevicesListListener {
    private lateinit var binding: FragmentAlarmMultiboxBinding
    /**
     * Chooses between multibox and local-alarm cards, which countdown service is started and which
     * multibox index goes with a command.
     */
    private var isMultibox: Boolean = false
    private var devicesId: ArrayList<String> = arrayListOf()
    private lateinit var devicesListAdapter: DevicesListAdapter
    /**
     * onResume and onPause register and unregister mOutputReceiver only while this is true, and
     * onResume sets it back to true afterwards.
     */
    private var appOpen: Boolean = true

    private lateinit var viewModel: OutputsViewModel
    /**
     * Starts as a no-op so that onAlarmDevicePressed can invoke it before the host installs a
     * callback.
     */
    private var relayResetCallback: () -> Unit = {}

    // Countdown Timer
    private lateinit var outputService: GenericOutputAlarm
    /**
     * Holds the flag from the latest output broadcast, so a later onResume redraws the list only
     * if that broadcast asked for it.
     */
    private var updateButtonState = false
    private var timerActive: Boolean = false

    companion object {
        fun newInstance() = OutputsFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlarmMultiboxBinding.inflate(layoutInflater, container, false)
        arguments?.let { args ->
            devicesId = args.getStringArrayList("deviceIDPlaying") as ArrayList<String>
            isMultibox = args.getBoolean("isMultibox")
        }
        // setupView must run first, because it creates the adapter that the authorization observer
        // in registerObservers writes to.
        setupView()
        setupViewModel()
        registerObservers()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(mMessageReceiver, IntentFilter("message-receiver"))
        if (appOpen) {
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(mOutputReceiver, IntentFilter("output-receiver"))
        }
        updateListView()
        appOpen = true
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mMessageReceiver)
        if (appOpen) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(mOutputReceiver)
        }
    }

    private val mOutputReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The flag is written before the parcel check, so a broadcast without "outputService"
            // still changes whether later refreshes happen.
            updateButtonState = intent.getBooleanExtra("updateButtonState", false)
            val outputService = intent.getParcelableExtra<GenericOutputAlarm>("outputService") ?: return
            val deviceId = intent.getStringExtra("deviceId")
            // A broadcast without "multibox_index" is treated as multibox 0.
            val multiboxIndex = intent.getIntExtra("multibox_index", 0)

            if (isMultibox) {
                if (updateButtonState) {
                    // In multibox mode the state lives on the device's stored model, so the entry
                    // is looked up by multibox index and output index. Any missing link in the
                    // chain (unknown device, no such multibox, no such output) makes this a no-op.
                    VideoManager.getDevice(deviceId)?.videoDevice?.multiboxes?.find { it.index == multiboxIndex }?.outputs?.find { it.index == outputService.index }?.state = 0
                }
            }
            else {
                if (updateButtonState) {
                    // In single-device mode the state lives on the device's stored local alarm,
                    // which the adapter's cards share, so the entry is looked up by output index.
                    VideoManager.getDevice(deviceId)?.videoDevice?.localAlarm?.outputs?.get(outputService.index)?.state = 0
                }
            }
            // The cards read the stored models, so zeroing the state above and then notifying the
            // adapter shows the reset.
            updateListView()
        }
    }

    /**
     * Redraws the whole list only when the last output broadcast set updateButtonState, and
     * otherwise does nothing.
     */
    private fun updateListView() {
        if (updateButtonState) {
            devicesListAdapter.notifyDataSetChanged()
        }
    }

    private fun setupView() {
        showOrHideLoading(true)
        setupRecyclerView()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[OutputsViewModel::class.java]
        // Hands the same IDs and mode to the view model; its loading and authorization results
        // come back through the observers.
        viewModel.updateInfo(devicesId, isMultibox)
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        // The adapter gets its own mutable list, so later changes to devicesId have no effect
        // until updateRecyclerView rebuilds it.
        devicesListAdapter = DevicesListAdapter(getUpdatedInfos().toMutableList(), this)
        devicesListAdapter.updateShowingOutputsIndex()
        binding.alarmMultiboxRecyclerView.adapter = devicesListAdapter
        binding.alarmMultiboxRecyclerView.layoutManager = layoutManager
    }

    /**
     * Copies the new IDs into the existing devicesId list, rebuilds the cards and redraws
     * everything; calling it before onCreateView fails because the view model and adapter are
     * still unset.
     */
    fun updateRecyclerView(devicesId: ArrayList<String>, isMultibox: Boolean) {
        this.devicesId.clear()
        this.devicesId.addAll(devicesId)
        this.isMultibox = isMultibox
        viewModel.updateInfo(devicesId, isMultibox)
        devicesListAdapter.updateList(getUpdatedInfos().toMutableList())
        devicesListAdapter.notifyDataSetChanged()
    }

    fun setRelayResetCallback(callback: () -> Unit) {
        relayResetCallback = callback
    }

    /**
     * IDs unknown to VideoManager are skipped. For example, with IDs A (unknown) and B (three
     * multiboxes), multibox mode gives three cards for B, while local mode gives one.
     */
    private fun getUpdatedInfos(): List<GenericDeviceOutputsModel> {
        return devicesId.mapNotNull{ VideoManager.getDevice(it)?.videoDevice }.flatMap { device ->
            val alarms: List<GenericAlarm> = if (isMultibox) device.multiboxes else arrayListOf(device.localAlarm)
            alarms.map { alarm ->
                GenericDeviceOutputsModel(device.localID, alarm, true)
            }
        }
    }

    private val mMessageReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val outputService = intent.getParcelableExtra<GenericOutputAlarm>("output") ?: return
            val multiboxIndex = intent.getIntExtra("multibox_index", 0)
            val deviceId = intent.getStringExtra("deviceId")
            // Keeps the latest output and timer flag in the fragment's fields, where the checks
            // below read timerActive.
            this@OutputsFragment.outputService = outputService
            this@OutputsFragment.timerActive = intent.getBooleanExtra("timerActive", false)

            if (isMultibox) {
                // O timer está ativo e o output é do tipo 0
                if (timerActive && outputService.type?.toInt() == 0) {
                    // For a type-0 output with an active timer, the change goes to the multibox
                    // countdown service and no direct command is sent.
                    val serviceIntent = Intent(context, MultiboxCountDownTimerService::class.java)
                    serviceIntent.putExtra("output", outputService as Parcelable)
                    serviceIntent.putExtra("multibox_index", multiboxIndex)
                    serviceIntent.putExtra("deviceId", deviceId)
                    requireActivity().startService(serviceIntent)
                    return
                }

                // Without a device ID the change is dropped with no error shown.
                if (deviceId != null) {
                    viewModel.sendOutputCommand(deviceId, outputService.index, outputService.state, multiboxIndex)
                }
            }
            else {
                // O timer está ativo e o output é do tipo 0
                if (timerActive && outputService.type?.toInt() == 0) {
                    // For the local alarm, the countdown service gets no multibox index.
                    val serviceIntent = Intent(context, AlarmCountDownTimerService::class.java)
                    serviceIntent.putExtra("output", outputService as Parcelable)
                    serviceIntent.putExtra("deviceId", deviceId)
                    requireActivity().startService(serviceIntent)
                    return
                }
                if (deviceId != null) {
                    // Single-device commands always use multibox index 0.
                    viewModel.sendOutputCommand(deviceId, outputService.index, outputService.state, 0)
                }
            }
        }
    }

    private fun registerObservers() {
        // Shows the spinner instead of the list while the view model reports loading.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            showOrHideLoading(it)
        }
        viewModel.errorCommandMessageLiveData.observe(viewLifecycleOwner) {
            // This LiveData carries a string resource ID, while the one below carries ready text.
            requireContext().showSnackbar(getString(it))
        }
        viewModel.errorMessageLiveData.observe(viewLifecycleOwner) { errorMessage ->
            requireContext().showSnackbar(errorMessage)
        }
        // Recomputes permission on every card from the latest list, so a device that drops off
        // that list is allowed again.
        viewModel.notAuthorizedDevicesLiveData.observe(viewLifecycleOwner) { notAuthorizedDevices ->
            devicesListAdapter.getDevices().forEach { deviceCard ->
                deviceCard.hasPermission = !notAuthorizedDevices.contains(deviceCard.deviceId)
            }
            devicesListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Toggles between the list and the spinner so that only one of them is visible.
     */
    private fun showOrHideLoading(showLoading: Boolean) {
        if (showLoading) {
            binding.alarmMultiboxRecyclerView.visibility = View.GONE
            binding.loading.visibility = View.VISIBLE
        }
        else {
            binding.alarmMultiboxRecyclerView.visibility = View.VISIBLE
            binding.loading.visibility = View.GONE
        }
    }

    override fun onAlarmDevicePressed(position: Int) {
        // The host's reset runs before the adapter switches to showing the pressed card's outputs.
        relayResetCallback.invoke()
        devicesListAdapter.showingOutputsIndex = position
        binding.alarmMultiboxRecyclerView.scrollToPosition(position)
    }

    override fun onOutputSwitchChanged(deviceId: String, output: GenericOutputAlarm, multiboxIndex: Int) {
        // Passes the activity so the view model can act with an Android context.
        viewModel.onOutputSwitchChanged(deviceId, output, multiboxIndex, requireActivity())
    }

    override fun onOutputToggleChanged(deviceId: String, output: GenericOutputAlarm, multiboxIndex: Int, timerActive: Boolean) {
        // Also forwards the timer flag, which decides on the view-model side whether a countdown
        // applies.
        viewModel.onOutputToggleChanged(deviceId, output, multiboxIndex, timerActive, requireActivity())
    }
}
