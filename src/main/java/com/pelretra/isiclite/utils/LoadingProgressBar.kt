/*
 * A ProgressBar that always spins indeterminately, with the spinner tinted in the app's green;
 * both are set in code, after the attributes have been read.
 */
package com.pelretra.isiclite.utils

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar
import com.pelretra.isiclite.R

/**
 * The indeterminate spinner of the search screens (content_search_tab), in the app's accent
 * colour whatever the layout's theme.
 */
class LoadingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        // Set after the super constructor has applied the layout attributes, so it overrides them.
        isIndeterminate = true
        indeterminateTintList = ColorStateList.valueOf(getColor(context, R.color.pelretra_green))
    }
}
