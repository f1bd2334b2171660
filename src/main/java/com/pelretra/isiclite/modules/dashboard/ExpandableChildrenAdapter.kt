/*
 * Adapter that binds one thumbnail holder per channel of a single device. It marks channels whose
 * (deviceId, index) pair is in the shared selection list. Holders report back through two lambdas,
 * and the adapter keeps a single last-active holder. When a different holder reports through the
 * first lambda, the previous holder is stopped first, so at most one holder that the adapter
 * tracks is left playing.
 */
package com.pelretra.isiclite.modules.dashboard

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel

class ExpandableChildrenAdapter(
    val context: Activity,
    private val dashboardListener: DashboardListener,
    val deviceId: String,
    val content: ArrayList<ChannelModel>,
    private val selectedChannels: ArrayList<Pair<String, Long>>,
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Shared by all holders of this adapter; null until a holder first reports through either
     * lambda.
     */
    private var lastViewHolderPlaying: ExpandableChildrenViewHolder? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_video_thumbnail, parent, false)
        return ExpandableChildrenViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ExpandableChildrenViewHolder) {
            val channelIndex = content[position].index
            // Pair compares by value, so a freshly built Pair matches a stored entry with the same
            // device id and index.
            val selected = selectedChannels.contains(Pair(deviceId, channelIndex))

            holder.setup(deviceId, channelIndex, dashboardListener, selected, context, {
                // Reporting the same holder again does nothing, which avoids stopping the holder
                // that just started.
                if (lastViewHolderPlaying != it) {
                    lastViewHolderPlaying?.let { playing -> playing.stop(playing.deviceId, playing.channelIndex) }
                    lastViewHolderPlaying = it
                }

            }, {
                // This replaces the tracked holder without stopping the previous one, then
                // snapshots the new one.
                lastViewHolderPlaying = it
                lastViewHolderPlaying?.let { playing -> playing.snapshot(playing.deviceId, playing.channelIndex) }

            })
        }
    }

    override fun getItemCount(): Int {
        return content.size
    }
}
