/*
 * Grid layout manager that reports it cannot scroll vertically, so the RecyclerView never scrolls
 * its rows itself.
 */
package com.pelretra.isiclite.modules.dashboard

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class UnscrollableGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically(): Boolean = false
}
