/*
 * Sizes a dialog's window to a percentage of the full screen width and lets its height wrap its
 * content.
 */
package com.pelretra.isiclite.utils

import android.content.res.Resources
import android.graphics.Rect
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

fun DialogFragment.setWidthPercent(percentage: Int) {
    val percent = percentage.toFloat() / 100
    val dm = Resources.getSystem().displayMetrics
    val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)

    // With 80 on a 1080-pixel-wide display, this gives 864 pixels. If the dialog or its window is
    // null, nothing changes.
    val percentWidth = rect.width() * percent
    this.dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
}
