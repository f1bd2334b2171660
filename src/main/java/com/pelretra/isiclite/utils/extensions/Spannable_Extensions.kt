/*
 * Builds styled text from resource strings: parsed HTML, typeface or bold ranges, one coloured
 * range, and links that can be tapped. Every range goes through forEachRange, which clamps its
 * offsets to the text and skips empty pairs, so all the builders treat bad offsets the same way.
 */
package com.pelretra.isiclite.utils.extensions

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.ColorInt
import androidx.core.text.HtmlCompat
import com.pelretra.isiclite.utils.GuardianTypefaceSpan

/*
 * The ranges come from integer-array resources (res/values/arrays.xml) holding [start, end) pairs
 * of offsets into the translated string, so each translation carries its own positions.
 */

fun String.spannedHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/**
 * Sets [typeface] (bold when null) over every [start, end) pair of [spans], and bold over every
 * pair of [boldPositions].
 */
fun String.toSpannableString(
    typeface: Typeface? = null,
    spans: Array<IntArray> = arrayOf(),
    boldPositions: Array<IntArray> = arrayOf()
): SpannableString {
    val spannable = SpannableString(this)
    spans.forEach { range ->
        range.forEachRange(length) { start, end ->
            val span = typeface?.let { GuardianTypefaceSpan(it) } ?: StyleSpan(Typeface.BOLD)
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    // Applied after the typeface spans, so a range that appears in both lists gets both styles.
    boldPositions.forEach { range ->
        range.forEachRange(length) { start, end ->
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return spannable
}

/** Vararg form: one resource array per argument. */
fun String.toSpannableString(typeface: Typeface?, vararg spans: IntArray): SpannableString =
    toSpannableString(typeface, arrayOf(*spans))

/**
 * The pair goes through the same clamping. Example: "Hello" with (2, 99) colours "llo"; a start at
 * or past the end leaves the text plain.
 */
fun String.toChangeColorOfSubstring(start: Int, end: Int, @ColorInt color: Int): CharSequence =
    SpannableString(this).apply {
        intArrayOf(start, end).forEachRange(length) { s, e ->
            setSpan(ForegroundColorSpan(color), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

/**
 * Every pair of [currentArrayResSpan] becomes a link in [colorSpan] that opens [url] with
 * [intentAction]; the TextView needs LinkMovementMethod to react to taps.
 */
fun String.toClickableSpannableString(
    context: Context,
    @ArrayRes currentArrayResSpan: Int,
    url: String,
    @ColorInt colorSpan: Int,
    intentAction: String
): SpannableString {
    val spannable = SpannableString(this)
    // Each pair gets its own ClickableSpan and its own colour span.
    context.resources.getIntArray(currentArrayResSpan).forEachRange(length) { start, end ->
        val click = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Opens url with the given action on every tap, using the tapped view's context
                // rather than the context passed in.
                widget.context.startActivity(Intent(intentAction, Uri.parse(url)))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Only the colour is changed after super, so the underline that ClickableSpan
                // draws by default stays.
                ds.color = colorSpan
            }
        }
        spannable.setSpan(click, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(ForegroundColorSpan(colorSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

/**
 * Walks the [start, end) pairs, clamped to the text: a translation shorter than the resource
 * offsets loses its styling rather than crashing the screen.
 */
private inline fun IntArray.forEachRange(textLength: Int, action: (Int, Int) -> Unit) {
    // Visits even indices only, and stops before size - 1, so a trailing odd offset is ignored:
    // [3, 7, 9] gives the single pair (3, 7), and an empty array gives none.
    for (i in 0 until size - 1 step 2) {
        // Example with a text of length 10: the pair (8, 15) becomes (8, 10), while (12, 15)
        // becomes (10, 10) and is skipped by the check below.
        val start = this[i].coerceIn(0, textLength)
        val end = this[i + 1].coerceIn(0, textLength)
        if (start < end) action(start, end)
    }
}
