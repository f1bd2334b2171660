/*
 * Handles a live play attempt that failed without an exception: it disposes the live subscription,
 * then on the UI thread hides the thumbnail, reports the connection-failure text with false and
 * shows the retry view with the same play settings.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.pelretra.isiclite.R

internal class PlayFailureCallback(
    private val view: PlaybackVideoView,
    private val activity: Activity?,
    private val onFinishCallback: (String?, Boolean) -> Unit,
    private val deviceId: String,
    private val channelIndex: Long,
    private val switchQuality: Boolean,
    private val setExtraStream: Boolean,
    private val listener: PlayerListener?,
    private val shouldShowIvs: Boolean
) : () -> Unit {
    override fun invoke() {
        view.liveDisposable?.dispose()
        // All view work happens inside runOnUiThread, so with a null activity the subscription is
        // still disposed but no failure is reported and no retry view appears.
        activity?.runOnUiThread {
            view.findViewById<ImageView>(R.id.playbackThumbnail)!!
                .visibility = View.GONE
            onFinishCallback(
                view.context.getString(R.string.connection_failure),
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
