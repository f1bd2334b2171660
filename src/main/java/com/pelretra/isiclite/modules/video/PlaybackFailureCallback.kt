/*
 * Handles a recorded playback attempt that failed without an exception. The playback subscription
 * is disposed at once, while hiding the thumbnail, reporting the failure and showing the retry
 * view for the same playbackTime all happen on the UI thread.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.pelretra.isiclite.R

internal class PlaybackFailureCallback(
    private val view: PlaybackVideoView,
    private val activity: Activity?,
    private val onFinishCallback: (String?, Boolean) -> Unit,
    private val deviceId: String,
    private val channelIndex: Long,
    private val playbackTime: Long,
    private val listener: PlayerListener?
) : () -> Unit {
    override fun invoke() {
        view.playbackDisposable?.dispose()
        // With a null activity nothing inside this block runs, so the finish callback is never
        // told of the failure and no retry view appears.
        activity?.runOnUiThread {
            view.findViewById<ImageView>(
                R.id.playbackThumbnail
            )!!.visibility = View.GONE
            onFinishCallback(
                view.context.getString(
                    R.string.connection_failure
                ),
                false
            )
            view.showRetryPlaybackView(
                deviceId,
                channelIndex,
                playbackTime,
                listener,
                activity,
                onFinishCallback
            )
        }
    }
}
