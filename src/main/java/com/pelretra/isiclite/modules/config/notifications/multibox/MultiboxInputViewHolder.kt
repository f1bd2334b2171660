/*
 * Binds one input row: it shows the input's name, sets the switch from notificationEnabled, and
 * reports each toggle with the multibox and input indexes.
 */
package com.pelretra.isiclite.modules.config.notifications.multibox

import com.pelretra.isiclite.databinding.ItemAlarmInputBinding
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxInputModel
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxInputViewHolder(private val binding: ItemAlarmInputBinding) :
    ChildViewHolder(binding.root) {

    fun bind(
        multiboxInput: MultiboxInputModel,
        multiboxIndex: Int,
        listener: MultiboxConfigListener?
    ) {
        // The name is rewritten on every bind, so a recycled row never keeps an earlier input's
        // name.
        binding.textInputName.text = multiboxInput.name
        // The previous row's listener is cleared before the checked state is set, so a recycled
        // switch does not report the change to it.
        binding.inputSwitchBtn.setOnCheckedChangeListener(null)
        binding.inputSwitchBtn.isChecked = multiboxInput.notificationEnabled
        // The lambda captures this bind's multiboxIndex and input, so a recycled row reports the
        // indexes of the input it now shows, and isChecked is the new state. If listener is null,
        // the switch still flips but the change is not reported.
        binding.inputSwitchBtn.setOnCheckedChangeListener { _, isChecked ->
            listener?.onNotificationMultiboxConfigChanged(
                multiboxIndex = multiboxIndex,
                inputIndex = multiboxInput.index,
                isChecked = isChecked
            )
        }
        // This runs on each bind, so a recycled switch carries the name of the input it currently
        // shows.
        ContentDescriptionValues.setContentId(binding.inputSwitchBtn, "SWITCH_BUTTON", multiboxInput.name)
    }
}
