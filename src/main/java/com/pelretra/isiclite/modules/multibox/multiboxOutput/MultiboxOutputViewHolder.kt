/*
 * Binds one output row: it shows the output's name and either a toggle or a switch depending on
 * the output's type, then seeds that control from the output's state. When the user changes the
 * control, the new state is written back into the model before the listener is called.
 * setToggleColor restyles the toggle to match its checked state, both at bind time and on each
 * user change. Both controls also get content ids built from the row's one-based adapter position.
 */
package com.pelretra.isiclite.modules.multibox.multiboxOutput

import android.annotation.SuppressLint
import android.view.View

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAlarmOutputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxOutputViewHolder(
    private val binding: ItemAlarmOutputBinding,
) : ChildViewHolder(binding.root) {

    @SuppressLint("ClickableViewAccessibility")
    fun bind(
        output: MultiboxOutputModel,
        multiboxIndex: Int,
        listener: MultiboxOutputListener?,
        shouldShowSwitchButton: Boolean
    ) {
        binding.apply {
            textOutputName.text = output.name

            // Type 0 uses the toggle button, any other type the switch; state -1 means unavailable, 1 on, 0 off
            if (output.type != 0) {
                outputToggleBtn.visibility = View.GONE
                outputSwitchBtn.visibility = View.VISIBLE
                // Clearing the old listener first keeps the isChecked assignment below from firing
                // a callback left over from a previously bound output.
                outputSwitchBtn.setOnCheckedChangeListener(null)
                if (shouldShowSwitchButton) {
                    if (output.state == -1) {
                        // With state -1 the switch stays visible but disabled, and no listener is
                        // attached, so it reports no changes.
                        outputSwitchBtn.isEnabled = false
                    } else {
                        outputSwitchBtn.isEnabled = true
                        outputSwitchBtn.isChecked = output.state == 1
                        outputSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
                            output.state = if (isChecked) 1 else 0
                            listener?.onOutputSwitchChanged(output, multiboxIndex)
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the switch's space in the row layout.
                    outputSwitchBtn.visibility = View.INVISIBLE
                }
            } else {
                outputSwitchBtn.visibility = View.GONE
                outputToggleBtn.visibility = View.VISIBLE
                outputToggleBtn.setOnCheckedChangeListener(null)
                if (shouldShowSwitchButton) {
                    if (output.state == -1) {
                        // An unavailable output is drawn unchecked in the off style and gets no
                        // listener.
                        outputToggleBtn.isChecked = false
                        setToggleColor(false)
                    } else {
                        outputToggleBtn.isChecked = output.state == 1
                        setToggleColor(outputToggleBtn.isChecked)
                        outputToggleBtn.setOnCheckedChangeListener { _, isChecked ->
                            output.state = if (isChecked) 1 else 0
                            setToggleColor(isChecked)
                            listener?.onOutputToggleChanged(output, multiboxIndex, isChecked)
                        }
                    }
                } else {
                    outputToggleBtn.visibility = View.INVISIBLE
                }
            }
            // Position 0 gives the id suffix "1"; both controls are tagged even though one of them
            // is hidden.
            ContentDescriptionValues.setContentId(
                outputSwitchBtn,
                "SWITCH_BUTTON",
                (absoluteAdapterPosition + 1).toString()
            )

            ContentDescriptionValues.setContentId(
                outputToggleBtn,
                "OUTPUT_TOGGLE_BUTTON",
                (absoluteAdapterPosition + 1).toString()
            )
        }
    }

    /**
     * Checked uses the green text colour with the activated background; unchecked uses the
     * alarm_output_button colour with the disabled background.
     */
    private fun setToggleColor(isChecked: Boolean) {
        if (isChecked) {
            binding.apply {
                outputToggleBtn.setTextColor(
                    itemView.context.resources.getColor(
                        R.color.pelretra_green
                    )
                )
                outputToggleBtn.setBackgroundDrawable(
                    itemView.context.getDrawable(
                        R.drawable.bg_alarm_button_activated
                    )
                )
            }
        } else {
            binding.apply {
                outputToggleBtn.setTextColor(
                    itemView.context.resources.getColor(
                        R.color.alarm_output_button
                    )
                )
                outputToggleBtn.setBackgroundDrawable(
                    itemView.context.getDrawable(
                        R.drawable.bg_alarm_button_disabled
                    )
                )
            }
        }
    }

}
