/*
 * Receives whether recorded playback started and always clears the loading state and hides the
 * thumbnail first. On success it reports a null message with true. Otherwise it reports the
 * connection-failure text with false and offers a retry from the same device, channel and
 * playbackTime.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.pelretra.isiclite.R

internal class PlaybackResultCallback(
    private val view: PlaybackVideoView,
    private val onFinishCallback: (String?, Boolean) -> Unit,
    private val deviceId: String,
    private val channelIndex: Long,
    private val playbackTime: Long,
    private val listener: PlayerListener?,
    private val activity: Activity?
) : (Boolean?) -> Unit {
    override fun invoke(isPlaying: Boolean?) {
        view.playbackDisposable?.dispose()
        view.setLoading(
            false
        )
        view.findViewById<ImageView>(
            R.id.playbackThumbnail
        )!!.visibility = View.GONE
        // Only an explicit true takes the success branch, so a null result counts as failure;
        // unlike the live result callback, success here takes no snapshot.
        if (isPlaying == true) {
            onFinishCallback(
                null,
                true
            )
        } else {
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
