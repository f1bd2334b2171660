/*
 * Small view helpers for converting density-independent pixels to pixels and setting equal
 * horizontal margins on every tab of a TabLayout.
 */
package com.pelretra.isiclite.modules.video

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

object ViewHelper {
    /**
     * Scales by the display density and rounds to the nearest pixel. For example, 8 dip at density
     * 2.0 gives 16.
     */
    fun dipToPx(dip: Int, context: Context): Int {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip.toFloat(), context.resources.displayMetrics))
    }

    fun reduceMarginsInTabs(tabLayout: TabLayout, marginOffset: Int) {

        // Treats the TabLayout's first child as the strip that holds the tab views. If it is not a
        // ViewGroup, nothing is changed.
        val tabStrip = tabLayout.getChildAt(0)
        if (tabStrip is ViewGroup) {
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                // Tabs whose layout params carry no margins are left as they are.
                if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                    (tabView.layoutParams as ViewGroup.MarginLayoutParams).leftMargin = marginOffset
                }
                if (tabView.layoutParams is ViewGroup.MarginLayoutParams) {
                    (tabView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin = marginOffset
                }
            }
            // Triggers a new layout pass so the changed margins take effect.
            tabLayout.requestLayout()
        }
    }

}
