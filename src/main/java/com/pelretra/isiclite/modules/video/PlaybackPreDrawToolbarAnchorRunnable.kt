/*
 * Sets the toolbar anchor's height to three 30 dp margins, converted to pixels using the
 * activity's display density.
 */
package com.pelretra.isiclite.modules.video

import android.view.View

class PlaybackPreDrawToolbarAnchorRunnable(
        private val view: View,
        private val activity: PlaybackActivity) : Runnable {

    override fun run() {
        val dpValue = 30f
        val d = activity.resources.displayMetrics.density
        val margin = (dpValue * d).toInt()

        val lp = activity.binding.toolbarAnchor?.layoutParams
        // A density of 2.0 gives a 60 px margin, so the height is 180 px.
        lp?.height = margin * 3
        activity.binding.toolbarAnchor?.layoutParams = lp
    }
}
