/*
 * Callable action that calls the dashboard activity's onResume again, but only while
 * isActivityRunning reports it running.
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.utils.isActivityRunning

class ActivityRunningResumeAction(
    private val activity: DashboardActivity
): (() -> Unit) {
    override fun invoke() {
        if (isActivityRunning(activity))
            activity.onResume()
    }
}
