/*
 * Gives receiver forms of helpers, so a caller can write context.showToast(id). Each one forwards
 * to the plain function of the same name in this package, or to one in utils.extensions. Those are
 * imported under aliases so that the call does not resolve back to the receiver form itself.
 */
package com.pelretra.isiclite.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.pelretra.isiclite.utils.extensions.inflate as inflateLayout
import com.pelretra.isiclite.utils.extensions.toSpannableString as spannable
import com.skydoves.balloon.Balloon

/*
 * Receiver forms of the helpers in Utils.kt, plus the copies of utils.extensions functions that
 * some callers import from this package. They live in their own file because a receiver form has
 * the same JVM signature as the plain function beside it.
 */

fun Context.showToast(@StringRes msgID: Int) = showToast(this, msgID)

fun Context.getContextString(@StringRes id: Int): String = getContextString(this, id)

fun Context.showTooltip(text: String, duration: Long): Balloon = showTooltip(this, text, duration)

fun Activity.hideKeyboard() = hideKeyboard(this)

fun View.hideKeyboardCustom(context: Context) = hideKeyboardCustom(this, context)

/**
 * The alias makes this call the utils.extensions version; a plain inflate(layoutRes) here would
 * call this same function again, without end.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View = inflateLayout(layoutRes)

/**
 * Spreads the varargs into an array and leaves boldPositions empty, so only the typeface spans are
 * set.
 */
fun String.toSpannableString(typeface: Typeface?, vararg spans: IntArray): SpannableString =
    spannable(typeface, arrayOf(*spans))

/** A web address as Android's [Patterns.WEB_URL] sees it (QR codes holding links, not serials). */
fun String.isURL(): Boolean = Patterns.WEB_URL.matcher(this).matches()
