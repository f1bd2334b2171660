/*
 * Draws one output row and wires its two controls. bind sets the name, detaches old checked-change
 * listeners, applies the stored state, then attaches new listeners. Type 0 outputs use a colored
 * toggle button and other types use a switch. A user flip writes 1 or 0 into the output's state
 * and forwards the change to the listener with the multibox index.
 */
package com.pelretra.isiclite.modules.video.outputsFragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAlarmOutputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel

class OutputsListViewHolder(val binding: ItemAlarmOutputBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(output: GenericOutputAlarm, listener: OutputsListListener) {
        setupOutputName(output)
        // Both controls are cleared even though only one is visible for a given type, because a
        // recycled view may still hold either listener.
        binding.outputToggleBtn.setOnCheckedChangeListener(null)
        binding.outputSwitchBtn.setOnCheckedChangeListener(null)
        setupOutputStatus(output)
        setupClickListeners(output, listener)
    }

    private fun setupOutputName(output: GenericOutputAlarm) {
        // A null name shows as blank text instead of keeping the previous row's name.
        binding.textOutputName.text = output.name ?: ""
    }

    // Type 0 uses the toggle button; state -1 means unknown, 1 on, 0 off
    private fun setupOutputStatus(output: GenericOutputAlarm) {
        with(binding) {
            // Type 0 hides the switch and shows the toggle; other types show the switch and hide
            // the toggle.
            if (output.type == 0) {
                outputSwitchBtn.visibility = View.GONE
                outputToggleBtn.visibility = View.VISIBLE
                if (output.state == -1) {
                    // For state -1 the toggle is unchecked but setToggleColor is not called, so
                    // its colors stay as they were last set on this view.
                    outputToggleBtn.isChecked = false
                } else {
                    // Only 1 counts as on. State 1 checks the toggle and paints it green, while 0
                    // or any other known value leaves it unchecked with the disabled colors.
                    outputToggleBtn.isChecked =
                        output.state == 1
                    setToggleColor(outputToggleBtn.isChecked)
                }
            } else {
                outputSwitchBtn.visibility = View.VISIBLE
                outputToggleBtn.visibility = View.GONE
                if (output.state == -1) {
                    // An unknown state disables the switch; a known state enables it again.
                    outputSwitchBtn.isEnabled = false
                } else {
                    outputSwitchBtn.isEnabled = true
                    // Only 1 shows the switch on; 0 and any other known value show it off. For
                    // state -1, isChecked keeps whatever value the recycled view had.
                    outputSwitchBtn.isChecked =
                        output.state == 1
                }
            }
        }
    }

    /**
     * Listeners are cleared and reattached on every bind, so changing isChecked in
     * setupOutputStatus does not fire the previous row's listener.
     */
    private fun setupClickListeners(output: GenericOutputAlarm, listener: OutputsListListener) {
        // Multibox outputs carry their own alarmIndex, and every other output reports index 0.
        val multiboxIndex = if (output is MultiboxOutputModel) {
            output.alarmIndex
        } else {
            0
        }

        with(binding) {
            // The lambda captures this row's output and index and sets the output's state before
            // calling the listener, so the model already matches the control when the listener
            // reads it.
            outputToggleBtn.setOnCheckedChangeListener { _, isChecked ->
                output.state = if (isChecked) 1 else 0
                setToggleColor(isChecked)
                listener.onOutputToggleChanged(output, multiboxIndex, isChecked)
            }

            outputSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
                output.state = if (isChecked) 1 else 0
                listener.onOutputSwitchChanged(output, multiboxIndex)
            }
        }
    }

    /**
     * An on toggle gets green text and the activated background; an off toggle gets the output
     * button color and the disabled background.
     */
    private fun setToggleColor(isChecked: Boolean) {
        with(binding) {
            if (isChecked) {
                outputToggleBtn.setTextColor(itemView.context.resources.getColor(R.color.pelretra_green))
                outputToggleBtn.setBackgroundDrawable(itemView.context.getDrawable(R.drawable.bg_alarm_button_activated))
            } else {
                outputToggleBtn.setTextColor(itemView.context.resources.getColor(R.color.alarm_output_button))
                outputToggleBtn.setBackgroundDrawable(itemView.context.getDrawable(R.drawable.bg_alarm_button_disabled))
            }
        }
    }
}
