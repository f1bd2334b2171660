/*
 * Full-screen dialog that lets the user pick one video channel. It reads all device models from
 * VideoManager and sorts them by name or by stored order, depending on the view model setting. It
 * then flattens each device's channels into device-id and index pairs and groups them by device
 * for ChannelsAdapter. A tap on a channel reports it to the host activity through
 * SelectChannelListener and closes the dialog, and every dismissal also calls the listener's
 * onDismiss. The host activity must implement SelectChannelListener.
 */
package com.pelretra.isiclite.modules.events.selectchannel

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivitySelectChannelBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ChannelsListDialog : AppCompatDialogFragment() {

    companion object {

        const val TAG = "SelectChannelDialog"

        fun newInstance(): ChannelsListDialog = ChannelsListDialog()
    }

    interface SelectChannelListener {

        fun onChannelSelected(channel: ChannelPair)

        fun onDismiss()
    }

    private val listener: SelectChannelListener by lazy {
        // The cast runs on first use, not when the fragment attaches, so an activity that does not
        // implement the interface fails only at the first click or dismissal.
        activity as SelectChannelListener
    }

    private lateinit var binding: ActivitySelectChannelBinding
    private lateinit var viewModel: SelectChannelViewModel
    private lateinit var channelsAdapter: ChannelsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // setStyle must be called before the dialog is created, which is why it sits in onCreate
        // rather than in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ActivitySelectChannelBinding.inflate(
            inflater,
            container,
            false
        )

        return  binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setupViewModel must run before setupAdapter, which reads isSortDevicesEnabled from the
        // view model.
        setupViewModel()
        setupToolbar()
        setupAdapter()

        with(ContentDescriptionValues) {
            binding.toolbar.setNavigationContentId("CLOSE_BUTTON")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // This runs on every dismissal, including the one after a channel tap, so the host sees
        // onChannelSelected followed by onDismiss.
        listener.onDismiss()
    }

    private fun setupViewModel() {
        // Scoped to this fragment, so the view model lives as long as the dialog and survives its
        // configuration changes.
        viewModel = ViewModelProvider(this).get(SelectChannelViewModel::class.java)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { dismiss() }
    }

    private fun setupAdapter() {
        val list = arrayListOf<ChannelPair>()
        val devices = VideoManager.getDeviceModels()

        // Devices are ordered by name when sorting is enabled, otherwise by their stored order
        if (viewModel.isSortDevicesEnabled) {
            if(devices.size > 1) {
                // Lowercasing makes the order ignore case, so "alpha" sorts before "Bravo".
                devices.sortBy { it.name.lowercase() }
            }
        } else {
            if(devices.size > 1) {
                devices.sortBy { it.localCapabilities.order }
            }
        }

        devices.forEach { device ->
            val channels = device.channels.map { channel ->
                ChannelPair(
                    deviceId = device.serial,
                    index = channel.index.toInt()
                )
            }
            list.addAll(channels)
        }

        // groupBy keeps the first-seen order of device ids, so cards follow the sorted device
        // order. A device with no channels adds no pairs and so gets no card, and devices sharing
        // a serial share one card.
        val channels = list.groupBy { (deviceId, _) -> deviceId }
        channelsAdapter = ChannelsAdapter(
            items = channels,
            onClickChannelCallback = this::onClickChannel
        )

        binding.channelsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = channelsAdapter
            itemAnimator = null
        }
    }

    private fun onClickChannel(channel: ChannelPair): Boolean {
        listener.onChannelSelected(channel)
        dismiss()
        // The result is not read by ChannelViewHolder, which discards the callback's return value.
        return false
    }
}
