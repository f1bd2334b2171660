/*
 * Binds one multibox input row. It shows the input name, sets the switch from the input's enabled
 * flag, then attaches a listener that reports toggles with the multibox and input indexes.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.Switch
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.MultiboxInput
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxInputViewHolder(itemView: View) : ChildViewHolder(itemView) {

    fun setup(multiboxInput: MultiboxInput, multiboxIndex: Int, listener: NotificationConfigListener?){

        itemView.findViewById<Button>(R.id.outputName).text = multiboxInput.name
        // The old listener is detached first, so on a recycled row this assignment reaches
        // no listener.
        itemView.findViewById<Switch>(R.id.switchButton).setOnCheckedChangeListener(null)
        itemView.findViewById<Switch>(R.id.switchButton).isChecked = multiboxInput.isMultiboxNotificationEnabled

        itemView.findViewById<Switch>(R.id.switchButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                // Both indexes are captured at bind time. With a null listener, a toggle still
                // flips the switch but nothing is reported, and the input's stored flag is not
                // updated here.
                listener?.onNotificationMultiboxConfigChanged(multiboxIndex, multiboxInput.index, isChecked)
            }
        })
    }
}
