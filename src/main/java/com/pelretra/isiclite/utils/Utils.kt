/*
 * Assorted UI helpers: random ASCII strings, keyboard hiding, menu icon tinting, themed
 * AlertDialogs, toasts, tooltip balloons, reading an email claim from the stored access token, and
 * host name lookup. The dialog helpers build an AlertDialog with AlertDialogTheme and set a title
 * only for a nonzero id. Any Throwable raised inside their try blocks is printed rather than
 * passed to the caller. The string-id form of showOKDialog resolves its message and delegates to
 * the String form, which checks first that the activity is still running.
 */
package com.pelretra.isiclite.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Looper
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.auth0.android.jwt.JWT
import com.pelretra.isiclite.R
import com.pelretra.isiclite.storage.DatabaseManager
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Random

/**
 * nextInt(96) gives 0 to 95, so each byte lands in 32 to 127. These are all single-byte ASCII, so
 * the string has exactly length characters. A length of 0 gives an empty string, and a negative
 * length makes ByteArray throw.
 */
fun randomString(length: Int): String {
    val rand = Random()
    val bytes = ByteArray(length)
    val charMin = 32 // space
    val charMax = 128 // exclusive upper bound
    val distance = charMax - charMin
    for (i in 0 until length) {
        bytes[i] = (charMin + rand.nextInt(distance)).toByte()
    }
    return String(bytes)
}

fun hideKeyboard(context: Context) {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // The context is cast to Activity, so a non-Activity context throws ClassCastException. If no
    // view has focus there is no window token to use, and the function returns without hiding
    // anything.
    val view = (context as Activity).currentFocus ?: return
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The caller chooses which view's window token to use, so this needs neither an Activity cast nor
 * a focused view.
 */
fun hideKeyboardCustom(view: View, context: Context) {
    val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun setMenuIconsColor(context: Context, menu: Menu) {
    for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        val drawable = item.icon
        // mutate() gives the icon its own drawable state, so the tint does not carry over to other
        // users of the same resource. Items without an icon are skipped by the null-safe calls.
        drawable?.mutate()
        drawable?.setColorFilter(
            context.resources.getColor(R.color.menu_icon_color),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}

fun getColor(context: Context, id: Int): Int {
    return ContextCompat.getColor(context, id)
}

fun getStringWidth(paint: Paint, text: String): Float {
    return paint.measureText(text)
}

fun isMainThread(): Boolean {
    // A thread without a Looper gets null from myLooper(), so it reports false.
    return Looper.getMainLooper() == Looper.myLooper()
}

fun getButtonAnimation(context: Context): Animation {
    return AnimationUtils.loadAnimation(context, R.anim.button)
}

fun showOKDialog(
    context: Context,
    titleID: Int,
    @StringRes messageID: Int
) {
    // The message id is resolved here and the text goes to the String overload, which does the
    // activity check and builds the dialog.
    val message: String = context.resources.getString(messageID)
    showOKDialog(context, titleID, message)
}

fun showToast(context: Context, msgID: Int) {
    Toast.makeText(context, getContextString(context, msgID), Toast.LENGTH_SHORT).show()
}

@Suppress("SameParameterValue")
fun showImportBackupDialog(
    activity: Activity,
    @StringRes titleID: Int,
    @StringRes messageID: Int,
    @StringRes positiveButtonID: Int,
    @StringRes negativeButtonID: Int,
    positiveListener: DialogInterface.OnClickListener,
    negativeListener: DialogInterface.OnClickListener
) {
    try {
        val dialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme).create()
        if (titleID != 0) {
            dialog.setTitle(activity.resources.getString(titleID))
        }
        dialog.setMessage(activity.resources.getString(messageID))
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            activity.resources.getString(positiveButtonID),
            positiveListener
        )
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            activity.resources.getString(negativeButtonID),
            negativeListener
        )
        // Back presses and outside taps are ignored, so the dialog closes only through one of the
        // two buttons, whose listeners the caller supplies.
        dialog.setCancelable(false)
        dialog.show()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

@Suppress("SameParameterValue")
fun showHyperlinkDialog(
    activity: Activity,
    @StringRes titleID: Int,
    message: Spanned,
    @StringRes positiveButtonID: Int,
    @StringRes negativeButtonID: Int,
    positiveListener: DialogInterface.OnClickListener,
    negativeListener: DialogInterface.OnClickListener?
) {
    try {
        val dialog = AlertDialog.Builder(activity, R.style.AlertDialogTheme).create()
        if (titleID != 0) {
            dialog.setTitle(activity.resources.getString(titleID))
        }
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            activity.resources.getString(positiveButtonID),
            positiveListener
        )
        // A null negativeListener still shows the button; AlertDialog dismisses the dialog on its
        // click either way.
        dialog.setButton(
            AlertDialog.BUTTON_NEGATIVE,
            activity.resources.getString(negativeButtonID),
            negativeListener
        )
        dialog.setCancelable(false)
        dialog.setMessage(message)
        dialog.show()
        // The message TextView can be found only after show(). Setting LinkMovementMethod on it
        // afterwards makes the link spans in the message respond to taps.
        val messageTextView = dialog.findViewById<TextView>(android.R.id.message)
        messageTextView?.movementMethod = LinkMovementMethod.getInstance()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

fun showOKDialog(context: Context, titleID: Int, message: String) {
    // The Activity cast happens before the try block, so a non-Activity context throws to the
    // caller. For a finishing or hidden activity nothing is shown.
    if (!isActivityRunning(context as Activity))
        return

    try {
        val dialog = AlertDialog.Builder(context, R.style.AlertDialogTheme).create()
        if (titleID != 0) {
            dialog.setTitle(context.resources.getString(titleID))
        }
        dialog.setMessage(message)
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            getContextString(context, R.string.ok)
        ) { di: DialogInterface, _: Int -> di.dismiss() }
        dialog.show()
    } catch (t: Throwable) {
        t.printStackTrace()
    }
}

fun getContextString(context: Context, @StringRes id: Int): String {
    return context.resources.getString(id)
}

fun isActivityRunning(activity: Activity?): Boolean {
    // Returns true only when the activity exists, is not finishing and its decor view is shown
    // (attached, with it and every ancestor visible).
    return activity != null && !activity.isFinishing && activity.window.decorView.isShown()
}

fun showTooltip(
    context: Context,
    tooltipString: String,
    tooltipTimeToDismiss: Long
): Balloon {
   // The balloon is built but not shown; the caller anchors and displays it. It fades in and
   // closes itself after tooltipTimeToDismiss milliseconds.
   return Balloon.Builder(context)
        .setBackgroundColorResource(R.color.tooltip_background_color)
        .setBalloonAnimation(BalloonAnimation.FADE)
        .setWidth(BalloonSizeSpec.WRAP)
        .setHeight(BalloonSizeSpec.WRAP)
        .setPadding(8)
        .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        .setArrowSize(8)
        .setText(tooltipString)
        .setTextColorResource(R.color.tooltip_text_color)
        .setTextSize(12f)
        .setTextGravity(Gravity.START)
        .setMarginLeft(6)
        .setAutoDismissDuration(tooltipTimeToDismiss)
        .build()
}

fun getItbAccountUsername(): String {
    // The stored token is decoded and its email claim returned. An empty string comes back when
    // there is no token or no such claim. The JWT constructor throws on a token it cannot decode,
    // and that is not caught here.
    DatabaseManager.accessToken?.let {
        val jwt = JWT(it)
        return jwt.getClaim("email").asString() ?: ""
    }

    return ""
}

fun getIpFromUrl(url: String?): String? {
    if (url == null) return null

    return try {
        // getByName returns an IP literal as it is and otherwise does a blocking DNS lookup, which
        // Android rejects on the main thread. The argument must be a bare host; a value with a
        // scheme or path fails to resolve and gives null.
        InetAddress.getByName(url).hostAddress
    } catch (e: UnknownHostException) {
        null
    }
}
