/*
 * Presents a full-screen dialog listing the video devices and reports the chosen one to the host
 * activity. The view model is set up before the adapter because the adapter setup reads its sort
 * setting. The device list is then sorted in place and handed to the adapter. Selecting a device
 * calls onDeviceSelected and then dismisses, and every dismissal, including that one, reaches the
 * listener's onDismiss.
 */
package com.pelretra.isiclite.utils.dialogs.devicesList

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogDevicesListBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

class DevicesListDialog : AppCompatDialogFragment() {

    private lateinit var binding: DialogDevicesListBinding

    /**
     * Resolved on first use by casting the activity, so a host that does not implement
     * SelectDeviceListener fails with a ClassCastException at that point.
     */
    private val listener: SelectDeviceListener by lazy {
        activity as SelectDeviceListener
    }

    private lateinit var viewModel: DevicesListViewModel

    private lateinit var devicesListAdapter: DevicesListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        // Set here because the style has to be in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DialogDevicesListBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewModel()

        setupToolbar()

        setupAdapter()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        listener.onDismiss()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[DevicesListViewModel::class.java]
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            dismiss()
        }
    }

    private fun setupAdapter() {
        val devices = VideoManager.getDeviceModels()

        // With sorting enabled, devices are ordered by name ignoring case, so "beta" comes after
        // "Alpha". Otherwise they are ordered by each device's localCapabilities.order value.
        // Lists of zero or one device keep the order they were returned in.
        if (viewModel.isSortDevicesEnabled) {
            if (devices.size > 1) {
                devices.sortBy {
                    it.name.lowercase()
                }
            }
        } else if (devices.size > 1) {
            devices.sortBy {
                it.localCapabilities.order
            }
        }

        devicesListAdapter = DevicesListAdapter(devices, this::onDeviceClicked)

        binding.devicesList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = devicesListAdapter
            // With no item animator, rows change without animation.
            itemAnimator = null
        }
    }

    private fun onDeviceClicked(device: VideoDeviceModel): Boolean {
        listener.onDeviceSelected(device)

        dismiss()
        return false
    }

    interface SelectDeviceListener {
        fun onDeviceSelected(device: VideoDeviceModel)
        fun onDismiss()
    }

    companion object {
        const val TAG = "DevicesListDialog"

        fun newInstance(): DevicesListDialog = DevicesListDialog()
    }
}
