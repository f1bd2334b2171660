/*
 * Binds one alarm output row: it shows the output's name and, when the row layout is tapped,
 * passes that output to the listener.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class AlarmOutputConfigViewHolder(itemView: View): ChildViewHolder(itemView) {

    fun setup(alarmOutput: LocalAlarmOutputModel, listener: AlarmConfigListener?) {
        itemView.findViewById<TextView>(R.id.outputConfigName).text = alarmOutput.name

        itemView.findViewById<ConstraintLayout>(R.id.alarmConfigLayout).setOnClickListener {
            // The lambda captures this output, so each rebind reports the newly bound item, and a
            // null listener makes taps do nothing.
            listener?.onAlarmOutputConfigPressed(alarmOutput)
        }
    }
}
