/*
 * Fills one alarm row with a numbered label and a switch whose changes are reported to the
 * listener along with the input.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.View
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.AlarmInput
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener

class AlarmViewHolder(itemView: View, val listener: NotificationConfigListener): RecyclerView.ViewHolder(itemView) {


    fun setup(alarmInput: AlarmInput?) {
        // A null input leaves the row exactly as it was bound before.
        alarmInput?.let {
            // The label counts from one, so index 0 shows as 1.
            val name: String = "${alarmInput.index + 1}"

            itemView.findViewById<TextView>(R.id.alarm_name).text = "Entrada de alarme $name"
            itemView.findViewById<Switch>(R.id.switchAlarmButton).setOnCheckedChangeListener { buttonView, isChecked ->
                listener.onNotificationAlarmConfigChanged(alarmInput, isChecked)
            }

            // The listener is attached first, so this assignment fires
            // onNotificationAlarmConfigChanged whenever it changes the switch's state. For
            // example, a recycled row that was on and now binds a disabled input reports false.
            itemView.findViewById<Switch>(R.id.switchAlarmButton).isChecked = alarmInput.isAlarmNotificationEnabled
        }
    }

}
