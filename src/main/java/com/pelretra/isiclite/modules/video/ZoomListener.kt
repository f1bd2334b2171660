/*
 * Turns pinch and one-finger drag gestures into step-by-step zoom and pan changes, passed to
 * zoomCallback in SINGLE mode. Each step is a new ScaleParams holding a relative factor or offset.
 * The running totals are read from the public scale field, which this class never writes, so the
 * owner must update it after each callback. startPoint keeps the last finger distance, and tx/ty
 * keep the last one-finger position between MOVE events. Returning false leaves normal touch
 * handling to the view.
 */
package com.pelretra.isiclite.modules.video

import android.view.MotionEvent
import android.view.View
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import kotlin.math.abs
import kotlin.math.pow

class ZoomListener(
    var mode: PlayerMode,
    var videoView: PlaybackVideoView,
    var zoomCallback: (DahuaDevice.ScaleParams) -> Unit,
    var resetCallback: () -> Unit
) : View.OnTouchListener {
    var scale = DahuaDevice.ScaleParams()
    private var startPoint = 0.0
    private var tx = 0f
    private var ty = 0f

    companion object {
        private const val MAX_ZOOM = 6f
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // In grid mode every touch is passed on without zooming or panning.
        if (mode == PlayerMode.GRID)
            return false

        // Keep the parent views from intercepting touch events while zooming
        if ((event.actionMasked == MotionEvent.ACTION_DOWN || event.actionMasked == MotionEvent.ACTION_POINTER_DOWN)
            && (event.pointerCount > 1 || scale.scale > 1.1)
        ) {
            // Walks up through every ancestor, not just the direct parent.
            var parent = v.parent
            while (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true)
                parent = parent.parent
            }
        }

        // Remove the interception block when the zoom is not above 1
        if (event.actionMasked == MotionEvent.ACTION_POINTER_UP || event.actionMasked == MotionEvent.ACTION_UP) {
            // Clearing these makes the next MOVE only record a start position instead of jumping
            // from an old one.
            startPoint = 0.0
            tx = 0f
            ty = 0f
            // Allow interception again
            if (scale.scale <= 1f) {
                var parent = v.parent
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false)
                    parent = parent.parent
                }
            }
        }
        // Scale
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            if (event.pointerCount == 2) {
                val x2 = event.getX(1)
                val y2 = event.getY(1)
                val x1 = event.getX(0)
                val y1 = event.getY(0)

                var newLength =
                    ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)).toDouble().pow(0.5).toFloat()

                if (startPoint > 0.0) {
                    // Example: on a view 1000 px wide, fingers moving from 200 to 300 px apart
                    // give 100/1000/2 = 0.05, so the factor is 1.05. Pinching in gives a factor
                    // below 1.
                    val scaleStep = (newLength - startPoint) / videoView.width / 2

                    val params = DahuaDevice.ScaleParams()
                    params.scale = (1 + scaleStep).toFloat()
                    // At or above MAX_ZOOM, only zoom-out steps pass, and a step whose product
                    // with the current scale exceeds 6 is dropped. These early returns skip
                    // updating startPoint, so the next step is measured from the older distance.
                    if (params.scale > 1.0f && scale.scale >= MAX_ZOOM)
                        return false
                    if (params.scale * scale.scale > MAX_ZOOM)
                        return false
                    zoomCallback(params)

                    // Reset zoom
                    if (scale.scale <= 1.0f) {
                        // This reads scale after the callback, so it relies on the owner having
                        // already applied the step.
                        resetCallback()
                    }
                }
                // Because startPoint is 0 after an up event, the first two-finger MOVE only
                // records this distance.
                startPoint = newLength.toDouble()
            }
            // Translate
            if (event.pointerCount == 1 && scale.scale > 1f) {
                // Both values are cleared on up, so the first one-finger MOVE only records the
                // position.
                if (tx != 0.0f && ty != 0.0f) {
                    // Offsets are in units of half the view size. Dragging 50 px right on a view
                    // 1000 px wide gives translateX 2*50/1000 = 0.1. Y is negated, so dragging
                    // down gives a negative value.
                    val params = DahuaDevice.ScaleParams()
                    // Translate left and right
                    params.translateX = 2f * (event.x - tx) / videoView.width
                    // Translate up and down
                    params.translateY = 2f * -(event.y - ty) / videoView.height

                    val newX = scale.translateX + params.translateX
                    val newY = scale.translateY + params.translateY
                    // Do not translate when is already in the limit
                    if (abs(newX) + 1 >= scale.scale)
                        // The limit on each axis is scale minus 1. At scale 2, panning stops once
                        // the total offset would reach 1; at scale 3 it stops at 2.
                        params.translateX = 0.0f
                    if (abs(newY) + 1 >= scale.scale)
                        params.translateY = 0.0f
                    zoomCallback(params)
                }
                tx = event.x
                ty = event.y
            }
        }
        return false
    }
}
