/*
 * Runs once recorded video is showing: it disposes the playback subscription and then, on the UI
 * thread, hides the empty view, the no-video image and the thumbnail while making the video
 * surface visible.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelretra.isiclite.R

internal class PlaybackVideoShownCallback(
    private val view: PlaybackVideoView,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        view.playbackDisposable?.dispose()
        // With a null activity only the disposal happens, and the views keep whatever visibility
        // they had.
        activity?.runOnUiThread {
            view.findViewById<RelativeLayout>(
                R.id.emptyView
            )!!.visibility = View.GONE
            view.findViewById<ImageView>(
                R.id.noVideoImageView
            )!!.visibility = View.GONE
            view.findViewById<VideoSurface>(
                R.id.videoSurface
            )!!.visibility = View.VISIBLE
            view.findViewById<ImageView>(
                R.id.playbackThumbnail
            )!!.visibility = View.GONE
        }
    }
}
