/*
 * Seek bar that only responds to a press that starts on its thumb, so a tap on the track cannot
 * jump the value. Once the press is accepted, the rest of the gesture goes to the normal seek bar
 * handling.
 */
package com.pelretra.isiclite.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class SliderButton : AppCompatSeekBar {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Check bounds so this slider only works with swipes
                val thumbBound = this.thumb.bounds
                // Thumb bounds are measured from the padded origin shifted by thumbOffset, so the
                // touch is moved into that frame first; for example, paddingLeft 16 and
                // thumbOffset 8 subtract 8 from event.x.
                val x = event.x - (paddingLeft - thumbOffset)
                val y = event.y - paddingTop
                if (x >= thumbBound.left && x <= thumbBound.right &&
                    y <= thumbBound.bottom && y >= thumbBound.top) {
                    super.onTouchEvent(event)
                } else {
                    // Declining the down event means this view gets no further events for that
                    // gesture.
                    return false
                }
            }
            else -> {
                // ACTION_UP, ...
                super.onTouchEvent(event)
            }
        }
        return true
    }
}
