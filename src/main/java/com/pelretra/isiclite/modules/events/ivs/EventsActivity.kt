/*
 * Runs a two-page event search screen: page 0 holds the search form and page 1 the results, and
 * only code moves between them. The search fragment reports taps through the listener interfaces.
 * The activity turns these taps into view-model setters or into date/time and channel dialogs. The
 * view model's LiveData in turn drives the page switch, the loading dialog and error dialogs. The
 * two picker flows share selectedStartDate and selectedEndDate and, after each pick, keep the end
 * no earlier than the start and about a day after it at most.
 */
package com.pelretra.isiclite.modules.events.ivs

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityVideoIntelligenceEventsBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.ivs.fragments.EventsFoundFragment
import com.pelretra.isiclite.modules.events.ivs.fragments.EventsSearchFragment
import com.pelretra.isiclite.modules.events.selectchannel.ChannelsListDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import java.util.Calendar

class EventsActivity : BaseActivity(),
    EventsSearchFragment.VideoIntelligenceSearchListener,
    ChannelsListDialog.SelectChannelListener {

    private lateinit var binding: ActivityVideoIntelligenceEventsBinding
    private lateinit var viewModel: EventsViewModel
    private lateinit var searchButton: MaterialButton
    private var deviceId: String = ""
    /**
     * Set when the channel list dialog is shown and cleared in onDismiss, so repeated taps cannot
     * stack several copies of the dialog.
     */
    private var isChannelsDialogVisible = false
    /**
     * 86,400,000 ms as an Int; it is only added to Long millis, so it widens without overflow.
     */
    private val _dayInMillis = 24*60*60*1000
    /**
     * Both calendars start at the current time and are changed in place by the pickers, never
     * replaced.
     */
    var selectedStartDate = get_currentTime();
    var selectedEndDate = get_currentTime();

    private fun get_currentTime() : Calendar {
        return Calendar.getInstance()
    }

    /**
     * The binding must be set before setContentView, and the view model must exist before
     * registerObservers and viewModel.onCreate use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoIntelligenceEventsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        deviceId = intent.getStringExtra("deviceId") ?: ""
        setupViewModel()
        setupFragments()
        setupView()
        registerObservers()
        viewModel.onCreate()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[EventsViewModel::class.java]
    }

    private fun setupFragments() {
        val fragments = mutableListOf<BaseFragment>()
        // The channel extra may be absent, in which case null goes to the search fragment.
        fragments.add(EventsSearchFragment.newInstance(intent.getParcelableExtra("SELECTED_CHANNEL")))
        fragments.add(EventsFoundFragment.newInstance())
        // With swiping disabled, pages change only through goToFoundDevices and goToFindDevices.
        binding.viewPager.isUserInputEnabled = false
        // List order sets the positions, search at 0 and results at 1. The as? casts on
        // supportFragmentManager.fragments[0] and [1] elsewhere turn into no-ops if another type
        // sits at that index.
        binding.viewPager.adapter = EventsPageAdapter(fragments, supportFragmentManager, lifecycle)
    }

    private fun setupView() {
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        title = getString(R.string.title_search_events)
        showBackButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            // The toolbar arrow goes through onBackPressed so that it follows the same page-aware
            // rule.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // On the form, back behaves normally; on the results page it returns to the form and drops
        // the results instead.
        if (binding.viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            goToFindDevices()
            clearListAndReleaseMemory()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_for, menu)
        setupSearchButton(menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun setupSearchButton(menu: Menu) {
        val searchMenuItem = menu.findItem(R.id.search)
        // searchButton is lateinit, so updateSearchButton can only run after the menu has been
        // inflated.
        searchButton = searchMenuItem.actionView as MaterialButton
        searchButton.setOnClickListener {
            // Results come back through eventsFoundSuccessLiveData, not through this call.
            viewModel.searchEvents()
        }
    }

    private fun goToFoundDevices() {
        // updateSearchButton reads currentItem, so the page must be set first.
        binding.viewPager.currentItem = 1
        title = getString(R.string.title_events_found)
        updateSearchButton()
    }

    private fun goToFindDevices(){
        binding.viewPager.currentItem = 0
        title = getString(R.string.title_search_events)
        updateSearchButton()
    }

    private fun registerObservers() {
        viewModel.eventsFoundSuccessLiveData.observe(this, {
            // A false value leaves the screen on the form.
            if (it) {
                goToFoundDevices()
            }
        })

        viewModel.loadingLiveData.observe(this, {
            if (it) showLoadingDialog() else dismissLoadingDialog()
        })

        viewModel.errorLiveData.observe(this, {
            // A null message falls back to the generic error string.
            showErrorDialog(it ?: getString(R.string.error))
        })
    }

    private fun clearListAndReleaseMemory() {
        (supportFragmentManager.fragments[1] as? EventsFoundFragment)?.apply {
            // Collapses and empties the results fragment's own list; the view model's copy is
            // cleared next.
            collapseCard()
            clearList()
        }
        viewModel.clearList()
        // Only requests finalization and a collection; the runtime decides whether either happens.
        System.runFinalization()
        System.gc()
    }

    private fun showErrorDialog(error: String) {
        MessageDialog.newInstance(R.string.error, error).also {
            showDialogFragment(it, "MessageDialog")
        }
    }

    private fun updateSearchButton() {
        // INVISIBLE keeps the button's space in the toolbar, so the layout does not shift between
        // pages.
        if (binding.viewPager.currentItem == 0) {
            searchButton.visibility = View.VISIBLE
        } else {
            searchButton.visibility = View.INVISIBLE
        }
    }


    private fun showStartDatePickerDialog() {
        val dialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogMaterialStyle,
            { _, year, month, dayOfMonth ->
                TimePickerDialog(
                    this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialCalendar,
                    { _, hour, minute ->
                        val cal = Calendar.getInstance()
                        // set() leaves the seconds and milliseconds from getInstance untouched, so
                        // they keep the values from the moment of picking.
                        cal.set(year, month, dayOfMonth, hour, minute)

                        viewModel.setStartDate(cal)
                        // The millis are copied into the shared calendar so that the instance read
                        // by the end picker sees the change.
                        selectedStartDate.timeInMillis = cal.timeInMillis
                        // Move the end date to one day after the start when it falls outside that window
                        if(cal.timeInMillis > selectedEndDate.timeInMillis ||
                            (cal.timeInMillis + _dayInMillis) < selectedEndDate.timeInMillis) {
                            // Example: start at 09:00 on day d with the old end before it gives an
                            // end of 09:00 on day d+1. The lenient Calendar rolls day 31+1 into
                            // the next month.
                            selectedEndDate.set(year, month, dayOfMonth+1, hour, minute)
                            // The shared instance itself is handed to the view model.
                            viewModel.setEndDate(selectedEndDate)
                        }
                    },
                    selectedStartDate.get(Calendar.HOUR_OF_DAY),
                    selectedStartDate.get(Calendar.MINUTE), true
                ).show()
            },
            selectedStartDate.get(Calendar.YEAR),
            selectedStartDate.get(Calendar.MONTH),
            selectedStartDate.get(Calendar.DAY_OF_MONTH)
        )
        // Fires on every dismissal, including right after a date is chosen, so the field loses
        // focus before the time picker answers.
        dialog.setOnDismissListener {
            (supportFragmentManager.fragments[0] as? EventsSearchFragment)?.updateStartDateAndClearFocus(null)
        }
        dialog.show()
    }

    private fun showEndDatePickerDialog() {
        val dialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogMaterialStyle,
            { _, year, month, dayOfMonth ->
                TimePickerDialog(
                    this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialCalendar,
                    { _, hour, minute ->
                        val cal = Calendar.getInstance()
                        // As in the start flow, the seconds and milliseconds come from the moment
                        // of picking.
                        cal.set(year, month, dayOfMonth, hour, minute)
                        viewModel.setEndDate(cal)
                        // Copied into the shared calendar so later start picks compare against it.
                        selectedEndDate.timeInMillis = cal.timeInMillis
                        // Move the start date to one day before the end when it falls outside that window
                        if(cal.timeInMillis > (selectedStartDate.timeInMillis + _dayInMillis) ||
                            cal.timeInMillis < selectedStartDate.timeInMillis){
                            // Mirror of the start rule. An end at 09:00 on day d, more than a day
                            // after the start or before it, moves the start to 09:00 on day d-1;
                            // day 1-1 rolls back into the previous month.
                            selectedStartDate.set(year, month, dayOfMonth-1, hour, minute)
                            viewModel.setStartDate(selectedStartDate)
                        }
                    },
                    selectedEndDate.get(Calendar.HOUR_OF_DAY),
                    selectedEndDate.get(Calendar.MINUTE), true
                ).show()
            },
            selectedEndDate.get(Calendar.YEAR),
            selectedEndDate.get(Calendar.MONTH),
            selectedEndDate.get(Calendar.DAY_OF_MONTH)
        )
        // As with the start dialog, this also runs after a successful date pick.
        dialog.setOnDismissListener {
            (supportFragmentManager.fragments[0] as? EventsSearchFragment)?.updateEndDateAndClearFocus(null)
        }
        dialog.show()
    }

    private fun showSelectChannelDialog() {
        // Once true, this blocks reopening until onDismiss resets it.
        if (!isChannelsDialogVisible) {
            ChannelsListDialog.newInstance().also {
                showDialogFragment(it, "SelectChannelDialog")
            }
            isChannelsDialogVisible = true
        }
    }

    private fun showMessageDialog(@StringRes titleResId: Int, message: String) {
        MessageDialog.newInstance(titleResId, message).also {
            showDialogFragment(it, "MessageDialog")
        }
    }

    override fun onChannelClicked() {
        // When VideoManager reports empty, the activity shows a warning and drops the channel
        // field's focus instead of opening the list.
        if (VideoManager.isEmpty()) {
            val message = getString(R.string.no_devices_warning)
            showMessageDialog(R.string.warning, message)
            (supportFragmentManager.fragments[0] as? EventsSearchFragment)?.clearChannelSelectedFocus()
        } else {
            showSelectChannelDialog()
        }
    }

    override fun onEventStartClicked() {
        showStartDatePickerDialog()
    }

    override fun onEventEndClicked() {
        showEndDatePickerDialog()
    }

    override fun onEventTypeClicked(type: EventType) {
        // Only the view model stores the type; the activity keeps no copy.
        viewModel.setEventType(type)
    }

    override fun onEventFilterClicked(filter: EventFilter) {
        viewModel.setEventFilter(filter)
    }

    override fun onChannelSelected(channel: ChannelPair) {
        // The activity stores no channel itself; searchEvents relies on what the view model holds.
        viewModel.setChannel(channel)
    }

    override fun onDismiss() {
        // Resetting here lets the next channel tap open the dialog again.
        isChannelsDialogVisible = false
        (supportFragmentManager.fragments[0] as? EventsSearchFragment)?.clearChannelSelectedFocus()
    }

}
