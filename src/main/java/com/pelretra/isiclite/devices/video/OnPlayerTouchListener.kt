/*
 * Feeds every touch on the player RecyclerView into one GestureDetector and reports the result to
 * the OnTouchActionListener given at construction: a tap on a cell with its adapter position, or a
 * mostly horizontal fling as a left or right swipe. The detector's callbacks look up the touched
 * child in that same RecyclerView and run synchronously while the touch is delivered.
 */
package com.pelretra.isiclite.devices.video

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Turns touches on the player grid into page swipes and taps on a cell. Touches are only observed,
 * never intercepted, so the buttons inside each player keep working.
 */
class OnPlayerTouchListener(
    context: Context,
    private val recyclerView: RecyclerView,
    private val listener: OnTouchActionListener
) : RecyclerView.OnItemTouchListener {

    interface OnTouchActionListener {
        fun onLeftSwipe()
        fun onRightSwipe()
        fun onClick(view: View, position: Int)
    }

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            // A tap between cells, where no child lies under the point, is not reported.
            val child = recyclerView.findChildViewUnder(e.x, e.y) ?: return false
            val position = recyclerView.getChildAdapterPosition(child)
            // A child without a known adapter position, for example one being removed, gives no
            // click.
            if (position == RecyclerView.NO_POSITION) return false
            listener.onClick(child, position)
            return true
        }

        /**
         * A swipe is a mostly horizontal fling; a finger moving to the left asks for the next
         * page, to the right for the previous one.
         */
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Without the starting event no distance can be measured, so no swipe is reported.
            val start = e1 ?: return false
            val dx = e2.x - start.x
            val dy = e2.y - start.y
            // Example: dx -150, dy 40 and velocityX 800 give a left swipe; dx 100 is too short,
            // and dx 150 with dy 200 counts as vertical.
            if (abs(dx) < SWIPE_MIN_DISTANCE || abs(dx) < abs(dy) || abs(velocityX) < SWIPE_MIN_VELOCITY) {
                return false
            }
            if (dx < 0) listener.onLeftSwipe() else listener.onRightSwipe()
            return true
        }
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The detector is fed only here, so it sees every event of each gesture.
        gestureDetector.onTouchEvent(e)
        return false
    }

    /**
     * Never called, because onInterceptTouchEvent always returns false.
     */
    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    companion object {
        /**
         * Distances are MotionEvent pixels; the velocity limit is in pixels per second, as
         * GestureDetector reports it.
         */
        private const val SWIPE_MIN_DISTANCE = 120
        private const val SWIPE_MIN_VELOCITY = 200
    }
}
