/*
 * Cancels the pending time-threshold subscription, shows the timeline's loading state and disables
 * it, then passes the constructor's calendar to the view model.
 */
package com.pelretra.isiclite.modules.video

import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import java.util.Calendar

internal class TimelineDateSelectedHandler(private val activity: PlaybackActivity, private val calendar: Calendar) : (Long) -> Unit {

    override fun invoke(tick: Long) {
        activity.timeThresholdDisposable?.dispose()
        // The `!!` throws if the layout has no timelineFragment view.
        activity.findViewById<TimelineFragment>(R.id.timelineFragment)!!.showLoading(true)
        activity.enableTimelineFragment(false)
        activity.viewModel.onTimeUpdated(calendar)
    }
}
