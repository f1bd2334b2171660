/*
 * Turns drags on a round pad into stepped pan and tilt values for PTZ control. onTouchEvent
 * converts each down or move into an offset from the view centre and passes it to moveHandle,
 * which clamps the handle, redraws it and reports only axis values that changed; up or cancel
 * recentres the handle and reports the release. handleX and handleY are shared with onDraw, while
 * lastPan and lastTilt remember what was last sent so that repeated values are dropped.
 */
package com.pelretra.isiclite.modules.ptz

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.min

/**
 * Round PTZ joystick. While the handle is dragged it reports pan (x) and tilt (y) as -RANGE, 0 or
 * RANGE each (left/up negative), so a diagonal gives two non-zero axes. Letting go springs the
 * handle back and reports the release.
 */
class JoystickView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface JoystickMovedListener {
        fun onMoved(pan: Int, tilt: Int)
        fun onReleased()
    }

    /**
     * Only one listener is held: setting a new one replaces the old, and null stops all reports.
     */
    private var listener: JoystickMovedListener? = null
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(80, 128, 128, 128) }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    /**
     * Handle offset from the view centre in pixels; after moveHandle it never lies farther than
     * reach from the centre, and onDraw adds it to the centre point.
     */
    private var handleX = 0f
    private var handleY = 0f
    private var lastPan = 0
    private var lastTilt = 0

    // The name is kept as its callers spell it
    fun setOnJostickMovedListener(listener: JoystickMovedListener?) {
        this.listener = listener
    }

    /**
     * Half the shorter side, so the base circle fits a view that is not square; it is zero before
     * layout.
     */
    private val radius get() = min(width, height) / 2f
    private val handleRadius get() = radius / 3f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, radius, basePaint)
        canvas.drawCircle(width / 2f + handleX, height / 2f + handleY, handleRadius, handlePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Keeps a scrolling parent from taking over a drag that started on the pad.
                parent?.requestDisallowInterceptTouchEvent(true)
                moveHandle(event.x - width / 2f, event.y - height / 2f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                handleX = 0f
                handleY = 0f
                // Reset on release so that the next drag reports its first position even when it
                // equals the one before release.
                lastPan = 0
                lastTilt = 0
                invalidate()
                listener?.onReleased()
            }
        }
        return true
    }

    /**
     * The handle stays inside the base circle. An axis counts once the handle is past a third of
     * the reach on it; a new position is reported only when the values change, so a still finger
     * sends nothing.
     */
    private fun moveHandle(dx: Float, dy: Float) {
        val reach = radius - handleRadius
        // A view too small to hold the handle inside the base, including one of size zero before
        // layout, neither moves the handle nor reports anything.
        if (reach <= 0f) return
        val distance = hypot(dx, dy)
        // Example: with radius 90 and handleRadius 30, reach is 60; a finger at (120, 0) gives
        // distance 120 and factor 0.5, so the handle sits at (60, 0) and pan becomes RANGE because
        // 60 is greater than 20.
        val factor = if (distance > reach) reach / distance else 1f
        handleX = dx * factor
        handleY = dy * factor
        invalidate()

        val pan = axisValue(handleX, reach)
        val tilt = axisValue(handleY, reach)
        if (pan != lastPan || tilt != lastTilt) {
            lastPan = pan
            lastTilt = tilt
            listener?.onMoved(pan, tilt)
        }
    }

    /**
     * Dead zone of a third of reach on either side: with reach 60, any offset from -20 to 20 gives
     * 0.
     */
    private fun axisValue(offset: Float, reach: Float): Int = when {
        offset > reach / 3f -> RANGE
        offset < -reach / 3f -> -RANGE
        else -> 0
    }

    companion object {
        const val RANGE = 10
    }
}
