/*
 * Gives the app's compound views one FrameLayout parent, so subclasses inherit the code, XML and
 * styled constructors instead of declaring them.
 */
package com.pelretra.isiclite.modules.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Base of the app's compound views: a container that lays its inflated content out over its whole
 * area, with the three usual view constructors.
 */
open class BaseViewGroup : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
