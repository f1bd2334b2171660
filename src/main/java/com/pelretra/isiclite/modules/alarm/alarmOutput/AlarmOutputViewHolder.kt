/*
 * Binds one alarm output row: type 0 outputs get a toggle button and other types get a switch, and
 * the control not used is hidden. When switching is allowed and the output state is known, the
 * visible control's listener writes 1 or 0 back into the model's state and then calls the matching
 * AlarmOutputListener method. Each bind also tags both buttons with content ids built from the row
 * position.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemAlarmOutputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.utils.ContentDescriptionValues

class AlarmOutputViewHolder(private val binding: ItemAlarmOutputBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * shouldShowSwitchButton false keeps the control's space but hides it, so the row shows only
     * the name.
     */
    fun bind(
        alarmOutput: LocalAlarmOutputModel,
        listener: AlarmOutputListener,
        shouldShowSwitchButton: Boolean
    ) {

        binding.textOutputName.text = alarmOutput.name
        when (alarmOutput.type) {
            // Outputs of type 0 are driven by the toggle button instead of the switch
            0 -> {
                binding.outputSwitchBtn.visibility = View.GONE
                binding.outputToggleBtn.visibility = View.VISIBLE
                // Clears any listener left from an earlier bind of this recycled view, so the
                // isChecked assignment below does not report a change the user never made.
                binding.outputToggleBtn.setOnCheckedChangeListener(null)
                if (shouldShowSwitchButton) {
                    // State -1 means the output state is unknown
                    if (alarmOutput.state == -1) {
                        // With unknown state the toggle is shown unchecked and gets no listener,
                        // so taps are not reported.
                        binding.outputToggleBtn.isChecked = false
                    } else {
                        binding.outputToggleBtn.isChecked =
                            alarmOutput.state == 1
                        // Colors follow the checked state, for example state 1 gives green text
                        // and the activated background.
                        setToggleColor(binding.outputToggleBtn.isChecked)
                        // The timer flag passed on is the new checked state itself, so checking
                        // the toggle sets state 1 and reports timerActive true.
                        binding.outputToggleBtn.setOnCheckedChangeListener { _, isChecked ->
                            alarmOutput.state =
                                if (isChecked) 1 else 0
                            setToggleColor(isChecked)
                            listener.onOutputToggleChanged(alarmOutput, isChecked)
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE keeps the toggle's space in the row layout.
                    binding.outputToggleBtn.visibility = View.INVISIBLE
                }
            }
            else -> {
                binding.outputSwitchBtn.visibility = View.VISIBLE
                binding.outputToggleBtn.visibility = View.GONE
                // Cleared before setting isChecked for the same reason as the toggle above.
                binding.outputSwitchBtn.setOnCheckedChangeListener(null)
                if (shouldShowSwitchButton) {
                    if (alarmOutput.state == -1) {
                        // Unknown state leaves the switch visible but disabled, with no listener
                        // attached.
                        binding.outputSwitchBtn.isEnabled = false
                    } else {
                        binding.outputSwitchBtn.isEnabled = true
                        binding.outputSwitchBtn.isChecked =
                            alarmOutput.state == 1
                        binding.outputSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
                            alarmOutput.state =
                                if (isChecked) 1 else 0
                            listener.onOutputSwitchChanged(alarmOutput)
                        }
                    }
                } else {
                    binding.outputSwitchBtn.visibility = View.INVISIBLE
                }
            }
        }

        // Ids use the 1-based adapter position, so the third row is tagged "3", and both buttons
        // are tagged whichever one is visible.
        ContentDescriptionValues.setContentId(
            binding.outputToggleBtn,
            "OUTPUT_TOGGLE_BUTTON",
            (absoluteAdapterPosition + 1).toString()
        )
        ContentDescriptionValues.setContentId(
            binding.outputSwitchBtn,
            "OUTPUT_SWITCH_BUTTON",
            (absoluteAdapterPosition + 1).toString()
        )
    }

    /**
     * Switches the toggle between the activated style (green text) and the disabled style.
     */
    private fun setToggleColor(isOpen: Boolean) {
        if (isOpen) {
            binding.outputToggleBtn.setTextColor(
                itemView.context.resources.getColor(
                    R.color.pelretra_green
                )
            )
            binding.outputToggleBtn.background =
                itemView.context.getDrawable(R.drawable.bg_alarm_button_activated)
        } else {
            binding.outputToggleBtn.setTextColor(
                itemView.context.resources.getColor(
                    R.color.alarm_output_button
                )
            )
            binding.outputToggleBtn.background =
                itemView.context.getDrawable(R.drawable.bg_alarm_button_disabled)
        }
    }
}
