/*
 * Forwards snackbar requests to BaseActivity; any other Context, such as the application context,
 * makes the cast throw ClassCastException.
 */
package com.pelretra.isiclite.utils.extensions

import android.content.Context
import android.view.View
import com.pelretra.isiclite.modules.base.BaseActivity

fun Context.showSnackbar(message: String, isIndefinite: Boolean = false, anchorView: View? = null) {
    (this as BaseActivity).showSnackbar(message, isIndefinite, anchorView)
}
