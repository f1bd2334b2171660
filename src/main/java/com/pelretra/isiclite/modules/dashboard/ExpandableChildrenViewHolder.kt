/*
 * Binds one channel row of a device in a RecyclerView to a thumbnail view with play and pause
 * controls. setup fills the thumbnail from a stored local snapshot, or from a placeholder icon
 * when there is none. It also shows or hides a check mark for selection and wires the play button,
 * tap and long-press to the dashboard listener. The isPlaying flag carries play state between
 * button taps. stop and snapshot let outside code drive the same thumbnail view directly.
 */
package com.pelretra.isiclite.modules.dashboard

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.ContentDescriptionValues

class ExpandableChildrenViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    /**
     * Reassigned by setup, so callers that receive this holder through the callbacks can read
     * which channel it currently shows.
     */
    var deviceId: String = ""
    var channelIndex: Long = 0
    /**
     * Decides whether the next play button tap starts or stops playback; the play button and stop
     * both change it.
     */
    private var isPlaying = false

    fun setup(
        deviceId: String,
        channelIndex: Long,
        dashboardListener: DashboardListener,
        isSelected: Boolean = false,
        activity: Activity,
        stopCallback: (holder: ExpandableChildrenViewHolder) -> Unit,
        snapshotCallback: (holder: ExpandableChildrenViewHolder?) -> Unit,
    ) {
        this.deviceId = deviceId
        this.channelIndex = channelIndex
        // A null result means this device and channel have no stored snapshot; the placeholder is
        // centred rather than stretched, and hasSnapshot records which case applied.
        val snapshot = FileManager.getLocalSnapshot(deviceId, channelIndex)
        if (snapshot != null) {
            view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.findViewById<ImageView>(R.id.thumbnail)!!.setImageBitmap(snapshot)
            view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.findViewById<ImageView>(R.id.thumbnail)!!.scaleType = ImageView.ScaleType.FIT_XY
            view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.hasSnapshot = true
        } else {
            view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.findViewById<ImageView>(R.id.thumbnail)!!.setImageResource(R.drawable.ic_no_snapshot_outlined)
            view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.findViewById<ImageView>(R.id.thumbnail)!!.scaleType = ImageView.ScaleType.CENTER_INSIDE
            view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.hasSnapshot = false
        }
        // GONE removes the check mark from the layout entirely instead of leaving an empty gap.
        val visibility = when(isSelected) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        view.findViewById<ImageView>(R.id.checkSymbol)!!.visibility = visibility
        // Content ids use one-based channel numbers, so channelIndex 0 is tagged "1".
        ContentDescriptionValues.setContentId(view.findViewById<ImageButton>(R.id.playPauseButton)!!, "PLAY_PAUSE_BUTTON", (channelIndex + 1).toString())
        ContentDescriptionValues.setContentId(view.findViewById<ImageView>(R.id.thumbnail)!!, "THUMBNAIL", (channelIndex + 1).toString())

        view.findViewById<ImageButton>(R.id.playPauseButton)!!.setOnClickListener {
            // The flag flips before play is requested, so the next tap stops even if playback
            // never actually starts.
            if (!isPlaying) {
                isPlaying = true
                view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.play(
                    deviceId,
                    channelIndex,
                    activity,
                    { stopCallback(this) },
                    { snapshotCallback(this) },
                    { dashboardListener.onPlayError(deviceId, channelIndex, it) },
                )
            } else {
                isPlaying = false
                view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.stop(
                    deviceId = deviceId,
                    channelIndex,
                    successCallback = { snapshotCallback(null) },
                )
            }
        }

        view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.setOnClickListener {
            dashboardListener.onChannelClicked(deviceId, channelIndex, view)
        }

        view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.setOnLongClickListener {
            dashboardListener.onChannelLongClicked(deviceId, channelIndex, view)
            // Returning true consumes the long press, so a plain click is not also delivered
            // afterwards.
            true
        }
    }

    fun stop(
        deviceId: String,
        channelIndex: Long,
    ) {
        // Clearing the flag makes the next play button tap start playback again.
        isPlaying = false
        view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.stop(deviceId, channelIndex, successCallback = {
            Log.e("STOP", it.toString())
        })
    }

    fun snapshot(
        deviceId: String,
        channelIndex: Long,
    ) {
        view.findViewById<ThumbnailVideoView>(R.id.thumbnailVideoView)!!.snapshot(deviceId, channelIndex)
    }
}
