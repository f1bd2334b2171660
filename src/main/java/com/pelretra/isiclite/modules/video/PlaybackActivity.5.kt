package com.pelretra.isiclite.modules.video

import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog

class PlaybackActivity : BaseActivity(),
    PlayerListener, VideoControlListener, PtzListener,
    ConfirmDialog.ConfirmDialogListener,
    RenameFavoriteDialog.RenameFavoriteDialogListener, NewFavoriteDialog.NewFavoriteDialogListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener {

    private lateinit var viewModel: PlaybackViewModel

    private var actionsToolbar: View? = null

    private fun hideActionsToolbar() {
        // While the landscape PTZ panel is open the toolbar stays where it is
        if (isLandscape()) {
            val ptzLand = findViewById<ConstraintLayout>(R.id.ptzLand)
            if (ptzLand != null && ptzLand.visibility == View.VISIBLE) {
                return
            }
        }

        // Falls back to gridActionsToolbar when no toolbar has been stored, so this method always
        // animates some view.
        val actionsToolbar: View = this.actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)

        // Slides the toolbar down by its own height over 500 ms; visibility is set to INVISIBLE
        // rather than GONE, so the toolbar keeps its layout space while hidden.
        val animate = TranslateAnimation(0f, 0f, 0f, actionsToolbar.height.toFloat())
        animate.duration = 500
        actionsToolbar.startAnimation(animate)
        actionsToolbar.visibility = View.INVISIBLE

        // Slide down page_indicator
        slideDownPageIndicator()
    }

    private fun slideUpPageIndicator() {
        val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
        // The cast throws if indicatorLayout is missing, because a null result cannot be cast to a
        // non-null type.
        val params = indicatorLayout?.layoutParams as ViewGroup.MarginLayoutParams

        if (isLandscape()) {
            val ptzLand = findViewById<ConstraintLayout>(R.id.ptzLand)

            if (ptzLand != null && ptzLand.visibility == View.VISIBLE) {
                params.bottomMargin = (30 * resources.displayMetrics.density).toInt()

                val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
                indicatorLayout.layoutParams = params
            } else {
                // Grid sizes 9 and 16 get the same 30dp margin as the PTZ panel; every other size
                // lifts the indicator by 155dp. With density 2.0, 155dp is 310 px.
                if (viewModel.currentGridSize == 9 || viewModel.currentGridSize == 16) {
                    params.bottomMargin = (30 * resources.displayMetrics.density).toInt()

                    val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
                    indicatorLayout.layoutParams = params
                } else {
                    params.bottomMargin = (155 * resources.displayMetrics.density).toInt()

                    val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
                    indicatorLayout.layoutParams = params
                }
            }
        }
    }

    private fun slideDownPageIndicator() {
        if (isLandscape()) {
            val indicatorLayout = findViewById<LinearLayout>(R.id.indicatorLayout)
            val params = indicatorLayout?.layoutParams as ViewGroup.MarginLayoutParams
            // Hiding the toolbar drops the indicator back to the bottom edge; in portrait its
            // margin is never changed here.
            params.bottomMargin = 0

            val indicatorLayout2 = findViewById<LinearLayout>(R.id.indicatorLayout)
            indicatorLayout2.layoutParams = params
        }
    }

    private fun showPtz() {
        viewModel.showingPtz = true

        // Made visible before slideUpPageIndicator runs, because that method checks ptzLand's
        // visibility to choose the 30dp margin; swapping the order would pick the grid-based
        // margin instead.
        findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility = View.VISIBLE

        slideUpPageIndicator()
    }

    private fun hidePtz() {
        // Unlike showPtz, this leaves the indicator margin unchanged.
        viewModel.showingPtz = false

        findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility = View.GONE
    }

}
