/*
 * Sets a dialog window's width to a percentage of the screen width and lets its height wrap the
 * content.
 */
package com.pelretra.isiclite.utils.extensions

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100
    // System display metrics give the full screen size, e.g. 90 on a 1080px-wide screen gives
    // 972px.
    val dm = Resources.getSystem().displayMetrics
    val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
    val percentWidth = rect.width() * percent

    // Does nothing if the dialog or its window does not exist yet.
    dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
