/*
 * Buttons of a video control bar report through these callbacks. The no-argument
 * onChangeSpeedClicked overload returns a Boolean, unlike the other members.
 */
package com.pelretra.isiclite.modules.video

/**
 * Interface for video control events
 */
interface VideoControlListener {
    fun onAdvancedSearchClicked()
    fun onPtzClicked()
    fun onPlayPauseClicked()
    fun onFrameAdvanceClicked()
    fun onChangeSpeedClicked(speed: Float)
    fun onLiveClicked()
    fun onChangeSpeedClicked(): Boolean
}
