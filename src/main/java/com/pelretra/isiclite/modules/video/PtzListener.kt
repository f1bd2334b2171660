/*
 * A single callback that reports a click on the timeline.
 */
package com.pelretra.isiclite.modules.video

interface PtzListener {
    fun onTimelineClicked()
}
