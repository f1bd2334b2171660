/*
 * Extends ExpandableListView so device headers can be reordered by dragging. touchHandler runs the
 * drag: DOWN records the start and marks the adapter's dragging group, UP hands the start and the
 * position under the finger to adapter.onDrop, and both end the drag. While dragFrom is set, the
 * intercept and touch overrides send every later event to touchHandler instead of normal scrolling
 * and clicks.
 */
package com.pelretra.isiclite.modules.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.AdapterView
import android.widget.ExpandableListView

/**
 * Device list whose groups can be reordered by dragging. A drag starts from a long press on a
 * group header (the adapter hands the press in through touchHandler) and only while every group is
 * collapsed; the dragged header's slot stays empty until the finger is lifted over the target.
 */
class ExpandableDragAndDropListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ExpandableListView(context, attrs) {

    /** Group and child position the drag started from, or null when no drag runs. */
    private var dragFrom: IntArray? = null

    /**
     * Null when another adapter type is set; touchHandler then ignores every event.
     */
    private val devicesAdapter: ExpandableDevicesAdapter?
        get() = expandableListAdapter as? ExpandableDevicesAdapter

    /**
     * Runs the drag: DOWN picks the group under the point, UP drops it on the group under the
     * point (CANCEL drops nothing). Returns whether the event belonged to a drag.
     */
    fun touchHandler(event: MotionEvent): Boolean {
        val adapter = devicesAdapter ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The adapter decides whether a drag may start.
                if (!adapter.canMove()) return false
                val from = positionAt(event.y) ?: return false
                dragFrom = from
                // The adapter gets only the group index; -1 means no group is being dragged.
                adapter.draggingPosition = from[0]
                adapter.notifyDataSetChanged()
            }
            // Moves are consumed while dragging but redraw nothing; the target is read only at UP.
            MotionEvent.ACTION_MOVE -> if (dragFrom == null) return false
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val from = dragFrom ?: return false
                dragFrom = null
                adapter.draggingPosition = -1
                val to = if (event.actionMasked == MotionEvent.ACTION_UP) positionAt(event.y) else null
                // A lift outside any row drops nothing, though the marking is still cleared and
                // redrawn.
                if (to != null) adapter.onDrop(from, to)
                adapter.notifyDataSetChanged()
            }
        }
        return true
    }

    /**
     * Once a drag runs, child views no longer receive the events.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        dragFrom != null || super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
        (dragFrom != null && touchHandler(ev)) || super.onTouchEvent(ev)

    /**
     * A header row counts as child 0 of its group, so a drop on a header is a valid target.
     */
    private fun positionAt(y: Float): IntArray? {
        // Only the row under y matters, so the horizontal middle of the list is sampled.
        val flatPosition = pointToPosition(width / 2, y.toInt())
        if (flatPosition == AdapterView.INVALID_POSITION) return null
        val packed = getExpandableListPosition(flatPosition)
        val group = ExpandableListView.getPackedPositionGroup(packed)
        if (group < 0) return null
        // For a header the packed child is -1, giving [2, 0] in group 2; a child row at index 3
        // gives [2, 3].
        return intArrayOf(group, maxOf(ExpandableListView.getPackedPositionChild(packed), 0))
    }
}
