/*
 * Receives the outcome of a live play attempt and always clears the loading state and hides the
 * thumbnail first. A true outcome captures a snapshot of the channel and then reports success with
 * a null message. A false or null outcome reports the connection-failure text and offers a retry
 * with the same play settings.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.pelretra.isiclite.R

internal class PlaySnapshotResultCallback(
    private val view: PlaybackVideoView,
    private val deviceId: String,
    private val channelIndex: Long,
    private val onFinishCallback: (String?, Boolean) -> Unit,
    private val switchQuality: Boolean,
    private val setExtraStream: Boolean,
    private val listener: PlayerListener?,
    private val activity: Activity?,
    private val shouldShowIvs: Boolean
) : (Boolean?) -> Unit {
    override fun invoke(isPlaying: Boolean?) {
        view.liveDisposable?.dispose()
        view.setLoading(false)
        Log.e("PLAY", isPlaying.toString())
        view.findViewById<ImageView>(
            R.id.playbackThumbnail
        )!!.visibility = View.GONE
        // Only an explicit true counts as playing, so a null result takes the failure branch just
        // like false.
        if (isPlaying == true) {
            // The snapshot is requested before success is reported, so the finish callback runs
            // after the capture has been started.
            view.snapshot(
                deviceId,
                channelIndex
            )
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
            view.showRetryPlayView(
                deviceId,
                channelIndex,
                switchQuality,
                setExtraStream,
                listener,
                activity,
                shouldShowIvs,
                onFinishCallback
            )
        }
    }
}
