/*
 * Runs a two-page face-recognition event search: page 0 gathers the channel, time range and
 * attribute filters, and page 1 lists the events found. Input from the search fragment and the
 * dialogs goes into FaceRecognitionViewModel, which runs the search. The activity observes the
 * view model's LiveData to switch pages, show loading and show errors. Each page switch rebuilds
 * the toolbar menu: page 0 gets a search button and page 1 a filter button. The activity keeps its
 * own start and end Calendars and, when one is picked, moves the other so the two stay no more
 * than a day apart.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityFaceRecognitionBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments.FaceRecognitionEventsFoundFragment
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments.FaceRecognitionEventsSearchFragment
import com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog.FilterAfterSearchFullScreenDialog
import com.pelretra.isiclite.modules.events.selectchannel.ChannelsListDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import java.util.Calendar

/**
 * Implements the listeners of the search fragment, the channel list dialog and the post-search
 * filter dialog, so all their callbacks end up here.
 */
class FaceRecognitionActivity : BaseActivity(),
    FaceRecognitionEventsSearchFragment.FaceRecognitionSearchListener,
    ChannelsListDialog.SelectChannelListener,
    FilterAfterSearchFullScreenDialog.FilterAfterSearchDialogListener {

    private lateinit var binding: ActivityFaceRecognitionBinding

    private lateinit var viewModel: FaceRecognitionViewModel

    /**
     * Both dates start at the moment the activity is created; the pickers open on these values and
     * copy each pick into the view model.
     */
    var selectedStartDate: Calendar = Calendar.getInstance()
    var selectedEndDate: Calendar = Calendar.getInstance()

    private val _dayInMillis = 86400000

    /**
     * Keeps repeated channel taps from stacking dialogs; onDismiss sets it back to false.
     */
    private var isChannelsDialogVisible = false

    private lateinit var searchButton: MaterialButton

    private var selectedChannel: ChannelPair? = null

    /**
     * Order matters: the view model must exist before the observers are registered, and the
     * binding must exist before the fragments and toolbar are set up.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        selectedChannel = intent.getParcelableExtra("SELECTED_CHANNEL")
        setupViewModel()
        setupFragments()
        setupView()
        registerObservers()
    }

    private fun setupViewModel() {
        // Scoped to this activity by ViewModelProvider, so the same instance is returned after a
        // configuration change; onCreate is still called on every activity creation.
        viewModel = ViewModelProvider(this)[FaceRecognitionViewModel::class.java]
        viewModel.onCreate()
    }

    private fun setupFragments() {
        val fragments = mutableListOf<BaseFragment>(
            FaceRecognitionEventsSearchFragment.newInstance(intent.getParcelableExtra("SELECTED_CHANNEL")),
            FaceRecognitionEventsFoundFragment.newInstance(),
        )

        // Swiping is off, so pages change only through goToFoundEvents and goToFindEvents, which
        // also update the title and menu.
        binding.viewPager.isUserInputEnabled = false

        binding.viewPager.adapter = FaceRecognitionPageAdapter(
            fragments, supportFragmentManager, lifecycle
        )
    }

    private fun setupView() {
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        setTitle(R.string.title_face_recog_activity)
        showBackButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.filter -> {
                // Fragments are found by position in supportFragmentManager, with index 1 taken as
                // the results page; the safe cast makes a mismatch a no-op.
                val fragment = supportFragmentManager.fragments[1] as? FaceRecognitionEventsFoundFragment
                fragment?.clearSearchBarTextAndFocus()
                fragment?.collapseCard()

                val filters = viewModel.faceEventParams.filters

                // When the search params carry no filters, no dialog opens, but the click is still
                // reported as handled.
                filters?.let {
                    val dialog = FilterAfterSearchFullScreenDialog.newInstance(true, it,  viewModel.filtersAfterSearch)
                    showDialogFragment(dialog, "FilterAfterSearchDialog")
                }

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * On the results page, Back returns to the search page and drops the results instead of
     * closing the activity.
     */
    override fun onBackPressed() = when (binding.viewPager.currentItem) {
        0 -> {
            super.onBackPressed()
        }

        else -> {
            goToFindEvents()
            clearListAndReleaseMemory()
        }
    }

    /**
     * Called again after each invalidateOptionsMenu, so the menu always matches the current page.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (binding.viewPager.currentItem == 0) {
            menuInflater.inflate(R.menu.menu_search_for, menu)
            setupSearchButton(menu)
        }

        else {
            menuInflater.inflate(R.menu.menu_filter_button, menu)
            val filterItem = binding.toolbar.menu.findItem(R.id.filter)

            // The filter icon shows whether any post-search filter is currently active in the view
            // model.
            val iconResource = if (viewModel.filterAfterSearchApplied()) {
                getDrawable(R.drawable.ic_fr_filter_applied)
            } else {
                getDrawable(R.drawable.ic_fr_filter)
            }

            filterItem.icon = iconResource
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun setupSearchButton(menu: Menu) {
        val searchMenuItem = menu.findItem(R.id.search)
        // searchButton is assigned only here, on page 0, from the menu item's action view.
        searchButton = searchMenuItem.actionView as MaterialButton

        searchButton.setOnClickListener {
             // The outcome arrives later through eventsFoundSuccessLiveData, loadingLiveData and
             // errorLiveData, not through this call.
             viewModel.searchEvents(this@FaceRecognitionActivity)
        }
    }

    private fun goToFoundEvents() {
        binding.viewPager.currentItem = 1
        setTitle(R.string.title_events_found)
        invalidateOptionsMenu()
    }

    private fun goToFindEvents() {
        binding.viewPager.currentItem = 0
        setTitle(R.string.title_face_recog_activity)
        invalidateOptionsMenu()
    }

    private fun registerObservers() {
        // Only a true value changes page; a false value leaves the user on the search page.
        viewModel.eventsFoundSuccessLiveData.observe(this) {
            if (it) goToFoundEvents()
        }

        viewModel.loadingLiveData.observe(this) {
            if (it) showLoadingDialog()
            else dismissLoadingDialog()
        }

        viewModel.errorLiveData.observe(this) {
            showMessageDialog(R.string.error, it)
        }
    }

    /**
     * Clears the results in both the fragment and the view model, then asks the runtime to
     * finalize and collect; both calls are only requests.
     */
    private fun clearListAndReleaseMemory() {
        val fragment = supportFragmentManager.fragments[1] as? FaceRecognitionEventsFoundFragment

        fragment?.let {
            it.collapseCard()
            it.clearList()
        }

        viewModel.clearList()
        System.runFinalization()
        System.gc()
    }

    /**
     * A date pick opens a time picker, and only the time callback commits the value. Cancelling
     * the time picker leaves both dates unchanged.
     */
    private fun showStartDatePickerDialog() {
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogMaterialStyle,
            { _, year, month, day ->
                val timePickerDialog = TimePickerDialog(
                    this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialCalendar,
                    { _, hour, minute ->
                        val selectedCalendar = Calendar.getInstance().apply {
                            set(year, month, day, hour, minute)
                        }

                        // Example: end is 12 Mar 09:00 and the user picks 10 Mar 09:00 as start.
                        // Start plus one day is 11 Mar 09:00, which is before the end, so the end
                        // becomes 11 Mar 09:00. The new Calendar keeps the current seconds and
                        // milliseconds, because the five-argument set does not touch them.
                        viewModel.setStartDate(selectedCalendar)
                        selectedStartDate = selectedCalendar

                        // Moves the end date one day after the start when the range is invalid or longer than a day
                        if (selectedCalendar.timeInMillis > selectedEndDate.timeInMillis ||
                            selectedCalendar.timeInMillis + _dayInMillis < selectedEndDate.timeInMillis
                        ) {
                            // Changes selectedEndDate in place. Calendar is lenient by default, so
                            // day + 1 on the last day of a month rolls over to the 1st of the next
                            // month.
                            selectedEndDate.set(
                                year,
                                month,
                                day + 1,
                                hour,
                                minute
                            )

                            viewModel.setEndDate(selectedEndDate)
                        }
                    },
                    selectedStartDate.get(Calendar.HOUR_OF_DAY),
                    selectedStartDate.get(Calendar.MINUTE),
                    true
                )

                timePickerDialog.show()
            },
            selectedStartDate.get(Calendar.YEAR),
            selectedStartDate.get(Calendar.MONTH),
            selectedStartDate.get(Calendar.DAY_OF_MONTH)
        )

        // Runs whenever the date dialog closes, whether a date was picked or cancelled, and that
        // is before any time is chosen.
        datePickerDialog.setOnDismissListener {
            val fragment = supportFragmentManager.fragments[0] as?
                FaceRecognitionEventsSearchFragment

            fragment?.updateStartDateAndClearFocus(null)
        }

        datePickerDialog.show()
    }

    private fun showEndDatePickerDialog() {
        val datePickerDialog = DatePickerDialog(
            this,
            R.style.DatePickerDialogMaterialStyle,
            { _, year, month, day ->
                val timePickerDialog = TimePickerDialog(
                    this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialCalendar,
                    { _, hour, minute ->
                        val selectedCalendar = Calendar.getInstance().apply {
                            set(year, month, day, hour, minute)
                        }

                        // Example: start is 10 Mar 09:00 and the user picks 12 Mar 10:00 as end.
                        // That is later than 11 Mar 09:00, so the start becomes 11 Mar 10:00.
                        viewModel.setEndDate(selectedCalendar)
                        selectedEndDate = selectedCalendar

                        // Moves the start date one day before the end when the range is invalid or longer than a day
                        if (selectedCalendar.timeInMillis >
                            (selectedStartDate.timeInMillis + _dayInMillis) ||
                            selectedCalendar.timeInMillis < selectedStartDate.timeInMillis
                        ) {
                            // Changes selectedStartDate in place; day - 1 on the 1st rolls back to
                            // the last day of the previous month.
                            selectedStartDate.set(
                                year,
                                month,
                                day - 1,
                                hour,
                                minute
                            )

                            viewModel.setStartDate(selectedStartDate)
                        }
                    },
                    selectedEndDate.get(Calendar.HOUR_OF_DAY),
                    selectedEndDate.get(Calendar.MINUTE),
                    true
                )

                timePickerDialog.show()
            },
            selectedEndDate.get(Calendar.YEAR),
            selectedEndDate.get(Calendar.MONTH),
            selectedEndDate.get(Calendar.DAY_OF_MONTH)
        )

        datePickerDialog.setOnDismissListener {
            val fragment = supportFragmentManager.fragments[0] as? FaceRecognitionEventsSearchFragment
            fragment?.updateEndDateAndClearFocus(null)
        }

        datePickerDialog.show()
    }

    private fun showSelectChannelDialog() {
        if (!isChannelsDialogVisible) {
            val dialog = ChannelsListDialog.newInstance()
            showDialogFragment(dialog, "SelectChannelDialog")
            isChannelsDialogVisible = true
        }
    }

    private fun showMessageDialog(messageTitle: Int, message: String) {
        val dialog = MessageDialog.newInstance(messageTitle, message)
        showDialogFragment(dialog, "MessageDialog")
    }

    override fun onChannelSelected(channel: ChannelPair) {
        viewModel.setChannel(channel)
    }

    /**
     * Called when the channel dialog closes, whether or not a channel was chosen; it lets the
     * dialog be opened again.
     */
    override fun onDismiss() {
        isChannelsDialogVisible = false

        val fragment = supportFragmentManager.fragments[0] as? FaceRecognitionEventsSearchFragment
        fragment?.clearChannelSelectedFocus()
    }

    override fun onChannelClicked() {
        // With no video devices registered, a warning is shown instead of an empty channel list.
        if (VideoManager.isEmpty()) {
            val message = getString(R.string.no_devices_warning)
            showMessageDialog(R.string.warning, message)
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

    override fun onSimilaritySelected(similarity: Int) {
       // These pre-search filter setters write into faceEventParams.filters; if filters is null,
       // the choice is silently dropped.
       viewModel.faceEventParams.filters?.similarity = similarity
    }

    override fun onGenderFilterSelected(gender: FaceEventFilters.Gender) {
        viewModel.faceEventParams.filters?.gender = gender
    }

    override fun onAgeFilterSelected(age: FaceEventFilters.Age) {
        viewModel.faceEventParams.filters?.age = age
    }

    override fun onBeardFilterSelected(beard: FaceEventFilters.Beard) {
        viewModel.faceEventParams.filters?.beard = beard
    }

    override fun onGlassesFilterSelected(glasses: FaceEventFilters.Glasses) {
        viewModel.faceEventParams.filters?.glasses = glasses
    }

    override fun onMaskFilterSelected(mask: FaceEventFilters.Mask) {
        viewModel.faceEventParams.filters?.mask = mask
    }

    /**
     * Post-search filters are stored apart from the search params and take effect only when the
     * view model applies them here.
     */
    override fun applyFiltersAfterSearch() {
        viewModel.applyFiltersAfterSearch()
    }

    override fun setSimilarityFilterAfterSearch(value: Int) {
        viewModel.filtersAfterSearch.similarity = value
    }

    override fun genderFilterAfterSearchApplied(enumValue: Int?) {
        // A null value clears the filter; any other value is mapped back to its enum through
        // fromValue.
        viewModel.filtersAfterSearch.gender = enumValue?.let { FaceEventFilters.Gender.fromValue(it) }
    }

    override fun ageFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.age = enumValue?.let { FaceEventFilters.Age.fromValue(it) }
    }

    override fun beardFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.beard = enumValue?.let { FaceEventFilters.Beard.fromValue(it) }
    }

    override fun glassesFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.glasses = enumValue?.let { FaceEventFilters.Glasses.fromValue(it) }
    }

    override fun maskFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.mask = enumValue?.let { FaceEventFilters.Mask.fromValue(it) }
    }
}
