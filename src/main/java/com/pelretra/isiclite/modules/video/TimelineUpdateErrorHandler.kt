/*
 * On a timeline update error, disposes the current-time playback subscription if one exists.
 */
package com.pelretra.isiclite.modules.video

internal class TimelineUpdateErrorHandler(private val activity: PlaybackActivity) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        activity.playbackCurrentTimeDisposable?.dispose()
    }
}
