/*
 * Converts half of the requested spacing from dp to pixels and puts it on all four sides of every
 * grid item.
 */
package com.pelretra.isiclite.utils.decorators

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the thumbnails of a grid: each item gets half the spacing on every side, so
 * two neighbours add up to [spacingDp] and the grid edge gets half of it.
 */
class ThumbnailDecorator(private val spacingDp: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Example: spacingDp 8 on a screen of density 2 gives 4 dp, which is 8 px per side and 16
        // px between two items. toInt() cuts off any fraction.
        val half = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, spacingDp / 2f, view.resources.displayMetrics
        ).toInt()
        outRect.set(half, half, half, half)
    }
}
