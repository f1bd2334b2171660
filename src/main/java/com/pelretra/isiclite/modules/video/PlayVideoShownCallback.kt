/*
 * Runs once live video is showing: it disposes the live subscription and then, on the UI thread,
 * hides the empty view, the no-video image and the thumbnail while making the video surface
 * visible.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.pelretra.isiclite.R

internal class PlayVideoShownCallback(
    private val view: PlaybackVideoView,
    private val activity: Activity?
) : () -> Unit {
    override fun invoke() {
        view.liveDisposable?.dispose()
        // With a null activity the disposal still happens, but every view keeps its previous
        // visibility.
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
