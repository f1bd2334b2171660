/*
 * Shows one row per device that still has cameras to add, with the device name looked up by id in
 * VideoManager and the number of available cameras in parentheses. The DevSerialAndCams entries
 * are computed by the caller, and rows are read straight from contentArray by position.
 */
package com.pelretra.isiclite.modules.video.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class DevsListAdapter(
    private val ctx: Context,
    resource: Int,
    private val contentArray: ArrayList<DevSerialAndCams>
) :
    ArrayAdapter<DevsListAdapter.DevSerialAndCams>(ctx, resource, contentArray) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getCustomView(position, convertView, parent)
    }

    /**
     * Rebinds both text fields on every call, so a reused row never keeps the previous device's
     * values.
     */
    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            val inflater = LayoutInflater.from(ctx)
            // Inflated with no parent, so nothing is attached to the list here and the ListView
            // attaches the returned row itself.
            convertView = inflater.inflate(R.layout.list_device_item, null)
        }

        val serialAndCams = contentArray[position]

        // If the id is not known to VideoManager, the name chain yields null and the name field is
        // left with no text.
        var device = VideoManager.getDevice(serialAndCams.id)


        convertView!!.findViewById<TextView>(R.id.dev_name)!!.text =
            device?.videoDevice?.name
        // For example, availableCams = 3 is shown as "(3)".
        convertView.findViewById<TextView>(R.id.dev_cameras)!!.text =
            "(" + serialAndCams.availableCams + ")"

        ContentDescriptionValues.setContentId(
            convertView.findViewById<TextView>(R.id.dev_name)!!,
            "VIDEO_DEVICE",
            (position + 1).toString()
        )

        return convertView
    }

    /**
     * Plain holder pairing a device id with how many of its channels are not yet filtered out.
     */
    class DevSerialAndCams(id: String, availableCams: Int) {
        var id: String
        var availableCams = 0

        init {
            this.id = id
            this.availableCams = availableCams
        }
    }
}
