/*
 * Binds one device row. The name comes from VideoManager and the description from the alarm model
 * type. The live connection state and the permission flag decide whether the row can be tapped and
 * expanded. When expanded, it fills a nested list with copies of the device's outputs and makes
 * this holder that list's listener. Output changes from the nested list come back here, gain the
 * device id and go on to the shared DevicesListListener; switch changes are also written back into
 * the bound model.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAlarmMultiboxListBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.DahuaConnection
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.utils.showToast

class DevicesListViewHolder(
    val binding: ItemAlarmMultiboxListBinding,
    val listener: DevicesListListener
) : RecyclerView.ViewHolder(binding.root), OutputsListListener {


    /**
     * Set by bind and read by the nested list setup and the output callbacks; it stays null until
     * the first bind, and until then those callbacks do nothing.
     */
    private var device: GenericDeviceOutputsModel? = null


    fun bind(device: GenericDeviceOutputsModel, areOutputsVisible: Boolean) {
        this.device = device
        // Destructures by position, so the third value is the model's hasPermission flag.
        val (deviceId, deviceOutputs, hashPermission) = device
        val videoDevice = VideoManager.getDevice(deviceId)
        binding.deviceName.text = videoDevice?.videoDevice?.name
        binding.itemDescription.text = when (deviceOutputs) {
            is MultiboxModel -> deviceOutputs.name ?: ""
            else -> itemView.context.getString(R.string.local_alarm)
        }
        // A missing device, a missing connection or any state other than CONNECTED takes the
        // dimmed branch.
        when (videoDevice?.dahuaConnection?.state) {
            // Only a connected device with permission is drawn at full opacity, honours
            // areOutputsVisible and reports taps by adapter position.
            DahuaConnection.State.CONNECTED -> if (hashPermission) {
                binding.layout.alpha = 1f
                setupOutputsListRecyclerView(areOutputsVisible)
                binding.layout.setOnClickListener {
                    listener.onAlarmDevicePressed(absoluteAdapterPosition)
                }
            } else {
                // Connected but without permission, the row is dimmed and collapsed, and a tap
                // only shows a toast.
                binding.layout.alpha = 0.24f
                setupOutputsListRecyclerView(false)
                binding.layout.setOnClickListener {
                    if (hashPermission) {
                        showToast(itemView.context, R.string.connection_failure)
                    } else {
                        showToast(itemView.context, R.string.no_permission)
                    }
                }
            }
            else -> {
                binding.layout.alpha = 0.24f
                setupOutputsListRecyclerView(false)
                binding.layout.setOnClickListener {
                    if (hashPermission) {
                        showToast(itemView.context, R.string.connection_failure)
                    } else {
                        showToast(itemView.context, R.string.no_permission)
                    }
                }
            }
        }
    }

    fun setupOutputsListRecyclerView(areOutputsVisible: Boolean) {
        binding.outputsList.apply {
            if (areOutputsVisible) {
                // A new nested adapter is made on every expand, so it starts from the model's
                // current output states.
                val genericOutputAlarmAdapter = OutputsListAdapter(this@DevicesListViewHolder)
                adapter = genericOutputAlarmAdapter
                var data: MutableList<GenericOutputAlarm> = mutableListOf()
                // A null outputType falls to the else branch; multibox copies carry the box's
                // index, while local alarm copies do not.
                when (this@DevicesListViewHolder.device?.outputType) {
                    is MultiboxModel -> (device?.outputType as? MultiboxModel)?.let { model ->
                        model.outputs.map {
                            MultiboxOutputModel(
                                it.index,
                                it.name,
                                it.timer,
                                it.type,
                                it.state,
                                model.index
                            )
                        }
                    }
                    is LocalAlarmModel -> (device?.outputType as? LocalAlarmModel)?.let { model ->
                        model.outputs.map { localOutput ->
                            LocalAlarmOutputModel(
                                localOutput.index,
                                localOutput.name,
                                localOutput.timer,
                                localOutput.type,
                                localOutput.state
                            )
                        }
                    }
                    else -> {
                        emptyList()
                    }
                }?.let {
                    data.addAll(it)
                }
                genericOutputAlarmAdapter.updateList(data)
                setHasFixedSize(true)
            } else {
                // Collapsing detaches the nested adapter, so the nested list shows no rows.
                adapter = null
            }
            setEndIcon(areOutputsVisible)
        }
    }

    private fun setEndIcon(isVisible: Boolean) {
        binding.endIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context, if (isVisible) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            )
        )
    }

    /**
     * Adds the bound device's id before forwarding; if no device is bound yet, the call is
     * dropped.
     */
    override fun onOutputToggleChanged(
        output: GenericOutputAlarm,
        multiboxIndex: Int,
        timerActive: Boolean
    ) {
        device?.let {
            listener.onOutputToggleChanged(
                it.deviceId,
                output,
                multiboxIndex,
                timerActive
            )
        }
    }

    override fun onOutputSwitchChanged(output: GenericOutputAlarm, multiboxIndex: Int) {
        device?.let {
            listener.onOutputSwitchChanged(it.deviceId, output, multiboxIndex)
            // Writes the new state back into the bound model so a later bind or expand shows it;
            // output.index must be a valid position in that model's outputs list.
            if (it.outputType is LocalAlarmModel) {
                it.outputType.outputs[output.index].state = output.state
            } else if (it.outputType is MultiboxModel) {
                it.outputType.outputs[output.index].state = output.state
            }
        }
    }
}
