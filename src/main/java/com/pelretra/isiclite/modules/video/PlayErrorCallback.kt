/*
 * Handles an error thrown while starting live play of a channel: it disposes the view's live
 * subscription, hides the thumbnail, reports failure through the finish callback and then shows
 * the retry view. Every constructor argument except the view is handed unchanged to
 * showRetryPlayView, so a retry restarts play with the same settings.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.pelretra.isiclite.R

internal class PlayErrorCallback(
    private val view: PlaybackVideoView,
    private val onFinishCallback: (String?, Boolean) -> Unit,
    private val deviceId: String,
    private val channelIndex: Long,
    private val switchQuality: Boolean,
    private val setExtraStream: Boolean,
    private val listener: PlayerListener?,
    private val activity: Activity?,
    private val shouldShowIvs: Boolean
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Log.e("PLAY FALSE", e.message ?: "")
        view.liveDisposable?.dispose()
        view.findViewById<ImageView>(
            R.id.playbackThumbnail
        )!!.visibility = View.GONE
        // The throwable's message is reported when present; otherwise the connection-failure
        // string is used, so the callback always gets text together with false.
        onFinishCallback(
            e.message ?: view.context.getString(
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
