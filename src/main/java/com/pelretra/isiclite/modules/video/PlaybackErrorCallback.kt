/*
 * Handles an error thrown while starting recorded playback. It disposes the playback subscription,
 * hides the thumbnail and reports the throwable's message, or the connection-failure text when
 * there is none, with false. It then shows the playback retry view for the same device, channel
 * and playbackTime, so a retry resumes from that same start time.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.pelretra.isiclite.R

internal class PlaybackErrorCallback(
    private val view: PlaybackVideoView,
    private val onFinishCallback: (String?, Boolean) -> Unit,
    private val deviceId: String,
    private val channelIndex: Long,
    private val playbackTime: Long,
    private val listener: PlayerListener?,
    private val activity: Activity?
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        view.playbackDisposable?.dispose()
        view.findViewById<ImageView>(
            R.id.playbackThumbnail
        )!!.visibility = View.GONE
        onFinishCallback(
            e.message ?: view.context.getString(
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
