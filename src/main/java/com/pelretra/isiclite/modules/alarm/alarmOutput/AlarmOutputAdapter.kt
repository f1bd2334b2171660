/*
 * Builds one list row per alarm output and reports each user change to the activity as a local
 * "message-receiver" broadcast. getView picks a toggle or switch row by output type, shows the
 * current state and attaches a listener that edits the AlarmOutput in place, stamps it with its
 * row position and sends it. Counts, items and ids are read straight from the list given to the
 * constructor.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Switch
import android.widget.TextView
import android.widget.ToggleButton

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.AlarmOutput

class AlarmOutputAdapter(context2: Context, resourceR: Int, private val dataSource: ArrayList<AlarmOutput>) : ArrayAdapter<AlarmOutput>(context2, resourceR, dataSource) {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    // type 0 outputs use a toggle, others a switch; state -1 means unavailable, 1 active, 0 inactive
    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call and convertView is ignored, so no listener carries
        // over from another position.
        val output = getItem(position)
        val rowView: View
        // One intent per row, shared by its listener; its extras are overwritten on each change
        // before sending.
        val intentMessageReceiver = Intent("message-receiver")
        val deviceNameView: TextView

        if(output.type == 0){
            rowView = inflater.inflate(R.layout.list_outputs_toggle_item, parent, false)

            deviceNameView = rowView.findViewById(R.id.toggle_output_name)

            val button = rowView.findViewById<ToggleButton>(R.id.toggle_button_id)
            // A state of -1 leaves the control disabled with no listener, so that row never sends
            // a broadcast.
            if(output.state == -1) button.isEnabled = false
            else{
                // The checked state is set before the listener is attached, so drawing the row
                // sends no broadcast.
                button.isChecked = output.state == 1
                if(output.state == 1) button.setTextColor(context.resources.getColor(R.color.basic_action_bar))
                else button.setTextColor(context.resources.getColor(R.color.abc_secondary_text_material_light))

                button.setOnCheckedChangeListener { _, isChecked ->
                    run {
                        var timerActive = false
                        if (isChecked) {
                            button.setTextColor(context.resources.getColor(R.color.basic_action_bar))
                            // Switching on sets timerActive, which makes the activity start the
                            // countdown service instead of sending the command through the
                            // presenter.
                            timerActive = true
                            output.state = 1
                        } else {
                            button.setTextColor(context.resources.getColor(R.color.abc_secondary_text_material_light))
                            timerActive = false
                            output.state = 0
                        }
                        // The row position travels in the output so the activity can write it back
                        // into the same slot of its list.
                        output.index = position
                        intentMessageReceiver.putExtra("output", output)
                        intentMessageReceiver.putExtra("timerActive", timerActive)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentMessageReceiver)
                    }
                }
            }
        }else{
            rowView = inflater.inflate(R.layout.list_outputs_switch_item, parent, false)

            deviceNameView = rowView.findViewById(R.id.switch_output_name)
            val switchView = rowView.findViewById<Switch>(R.id.switch_id)
            if(output.state == -1) switchView.isEnabled = false
            else{
                switchView.isChecked = output.state == 1
                switchView.setOnCheckedChangeListener{ _, isChecked->
                    run{
                        output.index = position
                        output.state = if(isChecked) 1 else 0
                        // No timerActive extra is added, so the activity reads false and sends
                        // switch changes through the presenter.
                        intentMessageReceiver.putExtra("output", output)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intentMessageReceiver)
                    }
                }
            }
        }
        deviceNameView.text = output.name
        return rowView
    }

    override fun getItem(position: Int): AlarmOutput {
        return dataSource[position]
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    /**
     * Ids are just row positions, so they follow the position, not the output.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
