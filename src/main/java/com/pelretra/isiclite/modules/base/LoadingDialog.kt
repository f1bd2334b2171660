/*
 * Shows a full-screen loading dialog in one call. The companion builds it from the loading layout
 * and wires cancellation to the listener. Once the dialog is shown, it fills in the message and
 * stretches the window, then dims what lies behind.
 */
package com.pelretra.isiclite.modules.base

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.pelretra.isiclite.R

class LoadingDialog(context: Context) : Dialog(context, R.style.LoadingDialogStyle) {

    companion object {

        fun show(context: Context, message: String?, isCancelable: Boolean = true, listener: ((canceled: Boolean) -> Unit)?): LoadingDialog {
            return LoadingDialog(context).apply {
                setContentView(R.layout.view_loading_dialog)
                setCancelable(isCancelable)

                // The listener is called only from here, with true, when the user cancels; a
                // dismiss() in code does not reach it.
                setOnCancelListener {
                    listener?.invoke(true)
                }

                setOnShowListener {

                    // Change ProgressBar color
                    findViewById<ProgressBar>(R.id.loadingProgressBar)?.indeterminateDrawable?.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY)

                    findViewById<TextView>(R.id.loadingMessageTextView)?.text = message

                    // A fresh LayoutParams copies the current attributes so that only width and
                    // height change when it is set back.
                    window?.attributes = WindowManager.LayoutParams().apply {
                        copyFrom(window?.attributes)
                        width = WindowManager.LayoutParams.MATCH_PARENT
                        height = WindowManager.LayoutParams.MATCH_PARENT
                    }
                }

                show()

                // Dimming is applied to the live window after show(), at 0.7 strength.
                window?.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                    setDimAmount(0.7f)
                }
            }
        }

    }

}
