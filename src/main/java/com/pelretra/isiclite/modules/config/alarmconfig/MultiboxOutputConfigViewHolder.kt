/*
 * Binds one output row of a multibox. It shows the output's name and sends taps on the row to the
 * listener together with the multibox index. It also tags the config button with a content id
 * built from the row's position in the inner list.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder

class MultiboxOutputConfigViewHolder(itemView: View): ChildViewHolder(itemView) {

    fun setup(multiboxOutput: MultiboxOutputModel, multiboxIndex: Int, listener: AlarmConfigListener?) {
        itemView.findViewById<TextView>(R.id.outputConfigName).text = multiboxOutput.name

        itemView.findViewById<ConstraintLayout>(R.id.alarmConfigLayout).setOnClickListener {
            // A null listener makes taps do nothing.
            listener?.onMultiboxOutputConfigPressed(multiboxOutput, multiboxIndex)
        }

        val outputSettings = itemView.findViewById<ImageView>(R.id.configButton)

        // absoluteAdapterPosition counts from zero, so the first row gets "1" and the third gets
        // "3".
        ContentDescriptionValues.setContentId(
            outputSettings,
            "CONFIG_OUTPUT",
            (absoluteAdapterPosition + 1).toString()
        )
    }
}
