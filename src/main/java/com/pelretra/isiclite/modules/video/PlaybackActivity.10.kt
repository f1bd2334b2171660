package com.pelretra.isiclite.modules.video

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.ptz.PtzPageAdapter
import com.pelretra.isiclite.modules.ptz.fragments.OsdMenuFragment
import com.pelretra.isiclite.modules.ptz.fragments.PanFragment
import com.pelretra.isiclite.modules.ptz.fragments.PatrolFragment
import com.pelretra.isiclite.modules.ptz.fragments.PresetFragment
import com.pelretra.isiclite.modules.ptz.fragments.PtzFragment
import com.pelretra.isiclite.modules.ptz.fragments.ScanFragment
import com.pelretra.isiclite.modules.ptz.fragments.TourFragment
import com.pelretra.isiclite.modules.timeline.Timeline
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.dialogs.ConfirmDialog
import com.pelretra.isiclite.utils.dialogs.DontShowAgainDialog
import com.pelretra.isiclite.utils.dialogs.NewFavoriteDialog
import com.pelretra.isiclite.utils.dialogs.RenameFavoriteDialog

class PlaybackActivity : BaseActivity(), PlayerListener,
    VideoControlListener,
    PtzListener,
    ConfirmDialog.ConfirmDialogListener,
    RenameFavoriteDialog.RenameFavoriteDialogListener,
    NewFavoriteDialog.NewFavoriteDialogListener,
    DontShowAgainDialog.DontShowAgainDialogListener,
    CalendarDialog.CalendarDialogListener {

    private lateinit var viewModel: PlaybackViewModel

    private var playbackTime: Long? = null
    private var timeline: Timeline? = null

    private var allChannels: ArrayList<Pair<String, Long>> = arrayListOf()
    private var isRecordingVideo: Boolean = false

    override fun onLiveClicked() {
        // A recording in progress blocks the switch to live; the user is only told to stop it
        // first.
        if (isRecordingVideo) {
            showSnackbar(getString(R.string.stop_record_to_proceed))
            return
        }

        // A null playbackTime means no playback position has been set, so there is nothing to
        // leave for live and the call does nothing.
        if (playbackTime == null) return
        // This check runs before resetRelayTimer and onLive, so when it returns true neither the
        // timer nor the live state is changed.
        if (warnIfAllChannelsAreRelay()) return

        viewModel.resetRelayTimer()
        viewModel.onLive(true)

        // In landscape the live state is shown on the mosaic image button; in portrait it goes
        // through the timeline fragment's own live button.
        if (isLandscape()) {
            findViewById<ImageButton?>(R.id.mosaicLandLiveButton)?.let { liveButton ->
                liveButton.setImageResource(R.drawable.ic_land_live_enabled)
            }
        } else {
            findViewById<TimelineFragment>(R.id.timelineFragment).setLiveButtonColorAndState(true)
        }
    }

    override fun onTimelineClicked() {
        viewModel.resetRelayTimer()
        // The timeline and alarm views are shown while the PTZ and multibox alarm panels are
        // hidden, so only one of these groups is visible.
        findViewById<TimelineFragment>(R.id.timelineFragment).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.alarmLayout).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.ptzFragment).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.alarmMultiboxLayout).visibility = View.GONE
    }

    override fun onConfirmDialogConfirmed() {
        viewModel.onDeleteBookmarkPressed()
        viewModel.resetRelayTimer()
    }

    override fun onConfirmDialogCanceled() {
        viewModel.resetRelayTimer()
    }

    override fun onNewFavoriteConfirmed(name: String) {
        viewModel.resetRelayTimer()
        viewModel.onCreateBookmarkPressed(allChannels, name)
        // After a bookmark is saved the screen counts as opened from favorites, and
        // invalidateOptionsMenu then rebuilds the menu for that state.
        viewModel.setFromFavorites(true)
        setSetTitle(name)
        invalidateOptionsMenu()
    }

    override fun onNewFavoriteCanceled() {
        viewModel.resetRelayTimer()
    }

    override fun onRenameConfirmed(name: String) {
        viewModel.resetRelayTimer()
        viewModel.onUpdateBookmarkPressed(name)
        viewModel.setFromFavorites(true)
        setSetTitle(name)
        invalidateOptionsMenu()
    }

    override fun onRenameCanceled() {
        viewModel.resetRelayTimer()
    }

    override fun onDontShowAgainDialogConfirmed(isChecked: Boolean) {
        viewModel.resetRelayTimer()
        // Only a checked box changes the stored setting; an unchecked confirm leaves the grid-16
        // dialog enabled.
        if (isChecked) {
            DatabaseManager.setShouldShowGrid16Dialog(false)
        }
    }

    /**
     * Both the timeline fragment and the separate timeline field are updated, and each of them may
     * be missing without failing.
     */
    private fun timelineEnableOrDisableAndShowFeedback(
        enable: Boolean,
        @StringRes message: Int? = null
    ) {
        // With a message, both timelines show it as feedback; otherwise they are toggled silently
        message?.let {
            findViewById<TimelineFragment?>(R.id.timelineFragment)?.enableTimeLine(enable) {
                showSnackbar(getString(message))
            }
            timeline?.enableTimeLine(enable) { showSnackbar(getString(message)) }
        } ?: run {
            findViewById<TimelineFragment?>(R.id.timelineFragment)?.enableTimeLine(enable)
            timeline?.enableTimeLine(enable, null)
        }
    }

    private fun enableTimelineFragment(enable: Boolean) {
        timelineEnableOrDisableAndShowFeedback(enable)
        // The portrait live button is updated twice, once through the fragment and once by finding
        // its MaterialButton directly.
        if (!isLandscape()) {
            findViewById<TimelineFragment>(R.id.timelineFragment).enableLiveButton(enable)
            findViewById<TimelineFragment>(R.id.timelineFragment)
                .findViewById<MaterialButton?>(R.id.liveButton)?.isEnabled = enable
        } else {
            findViewById<ImageButton?>(R.id.landLiveButton)?.isEnabled = enable
            // A disabled button is drawn at half opacity, an enabled one fully opaque; the mosaic
            // button below gets the same two values.
            findViewById<ImageButton?>(R.id.landLiveButton)?.alpha = if (enable) 1.0f else 0.5f
            findViewById<ImageButton?>(R.id.mosaicLandLiveButton)?.isEnabled = enable
            findViewById<ImageButton?>(R.id.mosaicLandLiveButton)?.alpha =
                if (!enable) 0.5f else 1.0f
        }
    }

    private fun setupFragments() {
        val adapter = PtzPageAdapter(this)
        val tabItens = listOf(
            Pair(R.layout.custom_ptz_ptz, PtzFragment.newInstance()),
            Pair(R.layout.custom_ptz_preset, PresetFragment.newInstance()),
            Pair(R.layout.custom_ptz_tour, TourFragment.newInstance()),
            Pair(R.layout.custom_ptz_scan, ScanFragment.newInstance()),
            Pair(R.layout.custom_ptz_patrol, PatrolFragment.newInstance()),
            Pair(R.layout.custom_ptz_pan, PanFragment.newInstance()),
            Pair(R.layout.custom_ptz_osd, OsdMenuFragment.newInstance())
        )

        // Only the fragments go to the adapter; the layout half of each pair is kept in tabItens
        // so the tab at the same index gets its custom view.
        adapter.getFragments().addAll(tabItens.map(Pair<Int, BaseFragment>::second))
        // Seven PTZ pages are added above, so a limit of 7 keeps every page's fragment alive
        // instead of recreating it when its tab is left.
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.offscreenPageLimit = 7
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.currentItem = 0
        // currentItem is set before the adapter exists, so the pager shows its first page because
        // that is the default, not because of the line above.
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.adapter = adapter
        // Swiping is turned off, so pages change only through the tabs that TabLayoutMediator
        // wires up below.
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)?.isUserInputEnabled = false
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // Any drag, settle or idle change on the pager counts as user activity and restarts
            // the relay timer.
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                viewModel.resetRelayTimer()
            }
        }
        findViewById<ViewPager2?>(R.id.viewPagerPtzMenus)
            ?.registerOnPageChangeCallback(pageChangeCallback)

        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById(R.id.viewPagerPtzMenus)
        ) { tab, position ->
            tab.setCustomView(tabItens[position].first)
        }.attach()
    }

    private fun setupPtzButtonsListeners() {
        findViewById<MaterialButton?>(R.id.timelineButton)?.setOnClickListener {
            onTimelineClicked()
            // The PTZ flag is cleared only from this button; the multibox timeline button below
            // leaves it as it is.
            viewModel.setShowingPtz(false)
        }
    }

    private fun setupAlarmMultiboxButtonsListeners() {
        findViewById<MaterialButton?>(R.id.timelineButtonAlarmMultibox)?.setOnClickListener {
            onTimelineClicked()
        }
    }

}
