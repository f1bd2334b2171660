package com.pelretra.isiclite.modules.video

import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.OnPlayerTouchListener
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PlaybackActivity : BaseActivity(), PlayerListener, VideoControlListener, PtzListener,
    ConfirmDialog.ConfirmDialogListener, RenameFavoriteDialog.RenameFavoriteDialogListener,
    NewFavoriteDialog.NewFavoriteDialogListener, DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener {

    private lateinit var viewModel: PlaybackViewModel
    private var adapter: PlayerAdapter? = null
    private var actionsToolbar: View? = null
    private var selectedChannels = mutableListOf<Pair<String, Long>>()
    private var hiddenDisposable: Disposable? = null
    private var isClickFromActionToolbar: Boolean = false
    private var isRecordingVideo: Boolean = false
    private var playerMode: PlayerMode? = null

    private fun setupVideoView() {
        adapter = PlayerAdapter(this).apply {
            setListener(this@PlaybackActivity)
        }

        findViewById<RecyclerView>(R.id.playerRecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.playerRecyclerView).addOnItemTouchListener(
            OnPlayerTouchListener(
                this,
                findViewById(R.id.playerRecyclerView),
                object : OnPlayerTouchListener.OnTouchActionListener {
                    override fun onLeftSwipe() {
                        // Swiping to another page is refused while a video is being recorded, and
                        // a tip is shown instead.
                        if (isRecordingVideo) {
                            val message = getString(R.string.stop_record_video_tip)
                            showSnackbar(message)
                        } else {
                            viewModel.onLeftSwipe()
                            // The relay timer is reset on every page change.
                            viewModel.resetRelayTimer()
                            if (viewModel.isFromFavorites()) {
                                // For favourites, the bookmark name is put back as the title after
                                // a swipe unless the grid is single.
                                if (viewModel.getCurrentGridSize() != 1) {
                                    setSetTitle(viewModel.getBookmark()?.name)
                                }
                            }
                            // In landscape, an open PTZ panel and visible bars are hidden on swipe
                            // so they do not overlay the new page; any pending auto-hide timer is
                            // disposed first.
                            if (isLandscape()) {
                                val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)

                                if (ptzLayout != null && ptzLayout.isVisible) {
                                    hidePtz()
                                }
                                // The actionsToolbar field, when set, takes priority over looking
                                // the view up by id.
                                val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
                                if (gridActionsToolbar.isVisible) {
                                    hiddenDisposable?.dispose()
                                    hideTimeline()
                                    hideActionsToolbar()
                                }
                            }
                        }
                    }

                    override fun onRightSwipe() {
                        if (isRecordingVideo) {
                            val message = getString(R.string.stop_record_video_tip)
                            showSnackbar(message)
                        } else {
                            viewModel.onRightSwipe()
                            viewModel.resetRelayTimer()
                            if (viewModel.isFromFavorites()) {
                                if (viewModel.getCurrentGridSize() != 1) {
                                    setSetTitle(viewModel.getBookmark()?.name)
                                }
                            }
                            if (isLandscape()) {
                                val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzFragment)
                                if (ptzLayout != null && ptzLayout.isVisible) {
                                    hidePtz()
                                }
                                val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
                                if (gridActionsToolbar.isVisible) {
                                    hiddenDisposable?.dispose()
                                    hideTimeline()
                                    hideActionsToolbar()
                                }
                            }
                        }
                    }

                    override fun onClick(view: View, position: Int) {
                        // While any channel is selected, taps only toggle that channel's check
                        // mark and refresh the options menu; playback actions are skipped until
                        // the selection is empty.
                        if (selectedChannels.isNotEmpty()) {
                            // A position with no channel is ignored in selection mode, so empty
                            // grid cells cannot be added to the selection.
                            val channel = viewModel.channelFromPosition(position) ?: return
                            if (selectedChannels.remove(channel)) {
                                view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.GONE
                            } else {
                                selectedChannels.add(channel)
                                view.findViewById<ImageView>(R.id.checkSymbol)?.visibility = View.VISIBLE
                            }
                            invalidateOptionsMenu()
                        } else if (isClickFromActionToolbar == true) {
                            isClickFromActionToolbar = false
                            showTimelineAndToolbar()
                            return
                        } else {
                            // Relay-restricted streams ignore taps entirely.
                            if (viewModel.channelStreamFromPosition(position)?.isRelayRestricted() == true) {
                                return
                            }
                            if (viewModel.channelFromPosition(position) != null) {
                                val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
                                // In landscape the first tap only reveals the timeline and
                                // toolbar; in single mode a second tap while they are visible
                                // hides them again, and only other cases reach viewModel.onClick.
                                if (isLandscape() && gridActionsToolbar.visibility != View.VISIBLE) {
                                    showTimelineAndToolbar()
                                } else if (isLandscape() && playerMode == PlayerMode.SINGLE && gridActionsToolbar.visibility == View.VISIBLE) {
                                    // The pending auto-hide timer is disposed so it cannot fire
                                    // after the bars have already been hidden by hand.
                                    hiddenDisposable?.dispose()
                                    hideTimeline()
                                    hideActionsToolbar()
                                } else {
                                    // Changing the layout is blocked while recording, the same as
                                    // swipes.
                                    if (isRecordingVideo) {
                                        val message = getString(R.string.stop_record_video_tip)
                                        showSnackbar(message)
                                    } else {

                                        if (isLandscape()) {
                                            val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)
                                            if (ptzLayout?.isVisible == true) {
                                                findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility =
                                                    View.INVISIBLE
                                            }
                                        }

                                        if (isLandscape()) {
                                            findViewById<LinearLayout>(R.id.gridActionsToolbar)?.visibility =
                                                View.INVISIBLE
                                        }
                                        viewModel.onClick(position, supportFragmentManager)

                                        // The grid size is read after viewModel.onClick because
                                        // that call may change it, and onGridButtonClicked must
                                        // apply the new value.
                                        val grid = viewModel.getCurrentGridSize()
                                        onGridButtonClicked(grid)
                                    }
                                }
                            } else {
                                // Cells without a channel still go to viewModel.onClick, only
                                // hiding the landscape PTZ panel first.
                                if (isLandscape()) {
                                    val ptzLayout = findViewById<ConstraintLayout>(R.id.ptzLand)
                                    if (ptzLayout?.isVisible == true) {
                                        findViewById<ConstraintLayout>(R.id.ptzLand)?.visibility =
                                            View.INVISIBLE
                                    }
                                }
                                viewModel.onClick(position, supportFragmentManager)
                            }
                        }
                    }
                }
            )
        )
    }

    private fun showTimelineAndToolbar() {
        if (findViewById<View>(R.id.timelineContainer).isVisible == false) {
            showTimeline(); showActionsToolbar()
        }
        // Any earlier countdown is cancelled first so that repeated taps restart the five-second
        // window instead of stacking timers that would hide the bars early.
        hiddenDisposable?.dispose()
        // Hide the timeline and toolbar again after 5 seconds in landscape
        hiddenDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The timer emits once, so disposing here only clears the handle; the landscape
                // check is repeated because the device may have rotated during the five seconds.
                hiddenDisposable?.dispose()
                if (isLandscape()) {
                    val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
                    if (gridActionsToolbar.isVisible) {
                        hideTimeline()
                        hideActionsToolbar()
                    }
                }
            }
    }

    private fun showTimeline() {
        // Grids of 9 or 16 never show the timeline: it is forced invisible and no slide animation
        // runs, and hideTimeline applies the same rule so both stay consistent.
        if (viewModel.getCurrentGridSize() == 9 || viewModel.getCurrentGridSize() == 16) {
            findViewById<View>(R.id.timelineContainer).visibility = View.INVISIBLE
            return
        }
        findViewById<View>(R.id.timelineContainer).visibility = View.VISIBLE
        val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
        // The timeline starts offset downward by its own height plus the toolbar height and slides
        // up to its resting place over 500 ms; with a 120 px timeline and a 60 px toolbar it
        // starts 180 px below.
        TranslateAnimation(
            0f, 0f,
            findViewById<View>(R.id.timelineContainer).height.toFloat() + gridActionsToolbar.height.toFloat(), 0f
        ).apply { duration = 500 }.also {
            findViewById<View>(R.id.timelineContainer).startAnimation(it)
        }
    }

    private fun hideTimeline() {
        if (viewModel.getCurrentGridSize() == 9 || viewModel.getCurrentGridSize() == 16) {
            findViewById<View>(R.id.timelineContainer).visibility = View.INVISIBLE
            return
        }
        val gridActionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
        // Mirror of showTimeline: it slides down by timeline height plus toolbar height, and
        // visibility is set to INVISIBLE straight after the animation starts.
        TranslateAnimation(
            0f, 0f,
            0f, findViewById<View>(R.id.timelineContainer).height.toFloat() + gridActionsToolbar.height.toFloat()
        ).apply { duration = 500 }.also { findViewById<View>(R.id.timelineContainer).startAnimation(it) }
        findViewById<View>(R.id.timelineContainer).visibility = View.INVISIBLE
    }

    private fun showActionsToolbar() {
        val actionsToolbar = actionsToolbar ?: findViewById<LinearLayout>(R.id.gridActionsToolbar)
        // Returning early when already visible avoids replaying the slide-in and moving the page
        // indicator a second time.
        if (actionsToolbar.visibility == View.VISIBLE) return
        actionsToolbar.visibility = View.VISIBLE
        TranslateAnimation(
            0f, 0f,
            actionsToolbar.height.toFloat(), 0f
        ).apply { duration = 500 }.also { actionsToolbar.startAnimation(it) }
        slideUpPageIndicator()
    }

}
