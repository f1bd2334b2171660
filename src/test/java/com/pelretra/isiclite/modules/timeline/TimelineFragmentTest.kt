/*
 * Checks that TimelineFragment's interval button steps the Timeline ruler's tick through 5, 10,
 * 15, 30, 60 and 1 minutes, then wraps back to 5. Each click also reaches the listener once. The
 * listener stub allows every move, starts the timeline at the current time and counts interval
 * clicks. After each click the ruler is measured, laid out and drawn at 800 by 200 pixels before
 * the tick is read.
 */
package com.pelretra.isiclite.modules.timeline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.pelretra.isiclite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TimelineFragmentTest {

    private var intervalClicks = 0

    private val listener = object : Timeline.TimeLineListener {
        override fun canMoveto(cal: Calendar) = true
        override fun onDateSelected(cal: Calendar, changeTimeDateView: Boolean, isDigitalZoom: Boolean) {}
        // Gives the timeline a current date when it is created, so the ruler has a span to draw.
        override fun onCreateTimeLine(timeline: Timeline) = timeline.setCalendar(Calendar.getInstance())
        override fun onIntervalClicked() { intervalClicks++ }
        override fun onTypeClicked() {}
        override fun onDateClicked() {}
        override fun onDisposeTimelineDelay() {}
    }

    /** The ruler works out its tick from the visible span while it draws. */
    private fun Timeline.drawnTickMinutes(): Int {
        measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        layout(0, 0, 800, 200)
        draw(Canvas(Bitmap.createBitmap(800, 200, Bitmap.Config.ARGB_8888)))
        return tickMinutesInterval
    }

    @Test
    fun intervalButtonStepsThroughTheTicksAndWrapsAround() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val panel = TimelineFragment(activity, null)
        panel.setTimelineListener(listener)
        val timeline = panel.findViewById<Timeline>(R.id.timeLineView)!!
        val intervalButton = panel.findViewById<Button>(R.id.intervalButton)!!

        // Starting at 5 makes the first reading 5, before any click.
        timeline.setTickInterval2(5)
        val ticks = mutableListOf(timeline.drawnTickMinutes())
        repeat(6) {
            intervalButton.performClick()
            ticks += timeline.drawnTickMinutes()
        }

        assertEquals(listOf(5, 10, 15, 30, 60, 1, 5), ticks)
        // Six clicks reach the listener six times, the wrap to 1 and back included.
        assertEquals(6, intervalClicks)
    }
}
