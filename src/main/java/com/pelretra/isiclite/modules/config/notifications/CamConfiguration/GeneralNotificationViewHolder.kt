/*
 * Binds one general notification row. It writes the name into the label and sets the switch from
 * one of three storage flags, chosen by comparing the name with localized strings. It then reports
 * later toggles to the listener along with that same name.
 */
package com.pelretra.isiclite.modules.config.notifications.CamConfiguration

import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.config.notifications.CamConfiguration.Listeners.NotificationConfigListener

class GeneralNotificationViewHolder(itemView: View,
                                    val listener: NotificationConfigListener,
                                    val isStorageLowSpaceNotificationEnabled: Boolean?,
                                    val isStorageFailureNotificationEnabled: Boolean?,
                                    val isStorageNotExistNotificationEnabled: Boolean?) : RecyclerView.ViewHolder(itemView)  {

    fun setup(generalNotificationType: String){

        itemView.findViewById<TextView>(R.id.alarm_name).text = generalNotificationType
        itemView.findViewById<Switch>(R.id.switchAlarmButton).setOnCheckedChangeListener(null)

        // The name is matched against strings from the view's own context, so it must come from
        // the same resources. A name that matches none of the three leaves the switch in whatever
        // state the recycled view last had. A null flag shows as off.
        if(generalNotificationType == itemView.context.getString(R.string.storage_low_space)){
            itemView.findViewById<Switch>(R.id.switchAlarmButton).isChecked = isStorageLowSpaceNotificationEnabled ?: false
        }else if(generalNotificationType == itemView.context.getString(R.string.storage_not_exist)){
            itemView.findViewById<Switch>(R.id.switchAlarmButton).isChecked = isStorageNotExistNotificationEnabled ?: false
        }else if(generalNotificationType == itemView.context.getString(R.string.storage_failure)){
            itemView.findViewById<Switch>(R.id.switchAlarmButton).isChecked = isStorageFailureNotificationEnabled ?: false
        }


        // The previous listener is cleared before isChecked is set, so setting the initial state
        // above fires no listener when the holder is recycled.
        itemView.findViewById<Switch>(R.id.switchAlarmButton).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                // The row's name text is passed back as the key, not a position or id, so the
                // listener must recognise the same localized string.
                listener.onNotificationGeneralNotificationConfigChanged(generalNotificationType, isChecked)
                }
            })
    }

}
