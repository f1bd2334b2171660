/*
 * Runs a two-page search for face-detection events: page 0 holds the search form and page 1 the
 * found events, and the pager only changes page from code. A true value on the view model's
 * found-events LiveData moves to the results page, and back navigation returns to the form and
 * clears the results. Callbacks from the search fragment, the channel dialog and the filter dialog
 * write into the view model's search parameters and post-search filters. The date pickers ask for
 * a date and then a time, and keep the start and end no more than one day apart. Each page change
 * rebuilds the toolbar menu.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ActivityFaceDetectionBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.devices.video.dahua.models.model.isSomeFilterApplied
import com.pelretra.isiclite.modules.base.BaseActivity
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments.FaceDetectionEventsFoundFragment
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments.FaceDetectionEventsSearchFragment
import com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog.FilterAfterSearchFullScreenDialog
import com.pelretra.isiclite.modules.events.selectchannel.ChannelsListDialog
import com.pelretra.isiclite.utils.dialogs.MessageDialog
import java.util.Calendar

/**
 * Acts as the listener for the search fragment, the channel list dialog and the post-search filter
 * dialog, so all of their input goes through this activity to the view model.
 */
class FaceDetectionActivity :
        BaseActivity(),
        FaceDetectionEventsSearchFragment.FaceDetectionSearchListener,
        ChannelsListDialog.SelectChannelListener,
        FilterAfterSearchFullScreenDialog.FilterAfterSearchDialogListener {

    private lateinit var binding: ActivityFaceDetectionBinding
    private lateinit var viewModel: FaceDetectionViewModel
    private lateinit var searchButton: MaterialButton
    /**
     * Read from the launching intent in onCreate; the same extra is read again separately in
     * setupFragments for the search fragment.
     */
    private var selectedChannel: ChannelPair? = null
    /**
     * Set when the channel dialog is shown and cleared in onDismiss, so repeated taps do not stack
     * more than one channel dialog.
     */
    private var isChannelsDialogVisible = false

    /**
     * Length of one day in milliseconds, used as the largest allowed gap between the start and end
     * dates.
     */
    private val dayInMillis = 86400000

    /**
     * Returns a new Calendar set to now on each call, so every picked value gets its own instance.
     */
    private fun currentTime() = Calendar.getInstance()

    /**
     * Both dates start at the moment the activity is created; the pickers open on these values and
     * replace or adjust them.
     */
    var selectedStartDate: Calendar = currentTime()
    var selectedEndDate: Calendar = currentTime()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFaceDetectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        selectedChannel = intent.getParcelableExtra<ChannelPair>("SELECTED_CHANNEL")

        setupViewModel()
        setupFragments()
        setupView()
        registerObservers()
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this).get(FaceDetectionViewModel::class.java)
        // Called on every onCreate, including after a rotation, because ViewModelProvider hands
        // back the same view model.
        viewModel.onCreate()
    }

    private fun setupFragments() {

        val fragmentList: MutableList<BaseFragment> = mutableListOf()

        val selectedChannel =
            intent.getParcelableExtra<ChannelPair>(
                "SELECTED_CHANNEL"
            )

        // The order here sets the page indexes: the search form is page 0 and the results are page
        // 1, which the back, menu and page-change code all rely on.
        fragmentList.apply {
            add(FaceDetectionEventsSearchFragment.newInstance(selectedChannel))
            add(FaceDetectionEventsFoundFragment.newInstance())
        }

        val viewPager = binding.viewPager
        // Blocks swiping, so the results page is only reached through goToFoundEvents.
        viewPager.isUserInputEnabled = false

        viewPager.adapter = FaceDetectionPageAdapter(
            fragmentList, supportFragmentManager, lifecycle
        )
    }

    private fun setupView() {
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        title = getString(R.string.title_face_detection_activity)

        showBackButton()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.filter -> {
            // The cast gives null if the fragment at index 1 is not the results fragment, and then
            // the card is left as it is.
            val foundEventsFragment =  supportFragmentManager.fragments[1] as? FaceDetectionEventsFoundFragment
            foundEventsFragment?.collapseCard()

            // No dialog opens while the search parameters have no filters object.
            viewModel.faceEventParams.filters?.let { filters ->
                val dialog = FilterAfterSearchFullScreenDialog.newInstance(false, filters, viewModel.filtersAfterSearch)
                this.showDialogFragment(dialog, "FilterAfterSearchDialog")
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * On the results page, back returns to the form and drops the loaded events instead of closing
     * the activity.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            goToFindEvents()
            clearListAndReleaseMemory()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // The menu depends on the current page: a search button on the form and a filter button on
        // the results. invalidateOptionsMenu in the page-change methods calls this again.
        if (binding.viewPager.currentItem == 0) {
            menuInflater.inflate(R.menu.menu_search_for, menu)

            setupSearchButton(menu)
        } else {
            menuInflater.inflate(R.menu.menu_filter_button, menu)

            val filterItem = binding.toolbar.menu.findItem(R.id.filter)
            // A different icon shows that at least one post-search filter is set.
            filterItem.icon =
                if (viewModel.filtersAfterSearch.isSomeFilterApplied())
                    getDrawable(R.drawable.ic_fr_filter_applied)
                else
                    getDrawable(R.drawable.ic_fr_filter)
        }

        return super.onCreateOptionsMenu(menu)
    }

    private fun setupSearchButton(menu: Menu) {
        // The search menu item's action view is assumed to be a MaterialButton, and this cast
        // throws if it is not.
        searchButton = menu.findItem(R.id.search).actionView as MaterialButton

        searchButton.setOnClickListener {
            // The search starts in the view model; the result comes back through the observers in
            // registerObservers.
            viewModel.searchEvents(this)
        }
    }

    private fun goToFoundEvents() {
        binding.viewPager.setCurrentItem(1)
        title = getString(R.string.title_events_found)
        invalidateOptionsMenu()
    }

    private fun goToFindEvents() {
        binding.viewPager.setCurrentItem(0)
        title = getString(R.string.title_face_detection_activity)
        invalidateOptionsMenu()
    }

    private fun registerObservers() {
        // A false value leaves the current page as it is.
        viewModel.eventsFoundSuccessLiveData.observe(this, Observer { eventsFound ->
            if (eventsFound) goToFoundEvents()
        })

        // The loading dialog follows the view model's loading flag in both directions.
        viewModel.loadingLiveData.observe(this, Observer { shouldShowLoading ->
            if (shouldShowLoading) showLoadingDialog() else dismissLoadingDialog()
        })

        viewModel.errorLiveData.observe(this, Observer { message ->
            showMessageDialog(R.string.error, message)
        })
    }

    /**
     * Collapses and clears the results fragment, clears the view model's list, then asks the
     * runtime to run finalizers and collect garbage.
     */
    private fun clearListAndReleaseMemory() {
        val foundEventsFragment =  supportFragmentManager.fragments[1] as? FaceDetectionEventsFoundFragment
        foundEventsFragment?.run {
            collapseCard()
            clearList()
        }

        viewModel.clearList()
        System.runFinalization()
        System.gc()
    }

    private fun showStartDatePickerDialog() {
        // The date callback opens a time picker, and the start date is only stored after the time
        // is chosen, so cancelling the time picker keeps the old start.
        DatePickerDialog(
            this, R.style.DatePickerDialogMaterialStyle, { _, pickedDateYear, pickedDateMonth, pickedDateDay ->

                TimePickerDialog(
                    this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialCalendar,
                    { _, pickedTimeHour, pickedTimeMinute ->
                        val pickedDateTime = currentTime()

                        // set(year, month, day, hour, minute) leaves seconds and milliseconds at
                        // the current moment from currentTime().
                        pickedDateTime.apply {
                            set(pickedDateYear, pickedDateMonth, pickedDateDay, pickedTimeHour, pickedTimeMinute)
                        }

                        // The view model and the local field get the same Calendar instance.
                        viewModel.setStartDate(pickedDateTime)
                        selectedStartDate = pickedDateTime

                        // Keep the end date after the start and at most one day away from it
                        if (pickedDateTime.timeInMillis > selectedEndDate.timeInMillis || (pickedDateTime.timeInMillis + dayInMillis) < selectedEndDate.timeInMillis) {
                            // Example: start picked as the 5th at 10:00 while the end is the 4th,
                            // so the end becomes the 6th at 10:00. Calendar is lenient by default,
                            // so day 31 + 1 rolls into the next month. selectedEndDate is changed
                            // in place before it is passed on.
                            selectedEndDate.set(pickedDateYear, pickedDateMonth, pickedDateDay + 1, pickedTimeHour, pickedTimeMinute)
                            viewModel.setEndDate(selectedEndDate)
                        }
                    },
                    selectedStartDate.get(Calendar.HOUR_OF_DAY),
                    selectedStartDate.get(Calendar.MINUTE),
                    true
                ).show()
            },
            selectedStartDate.get(Calendar.YEAR),
            selectedStartDate.get(Calendar.MONTH),
            selectedStartDate.get(Calendar.DAY_OF_MONTH)
        ).apply {

            // Runs on any dismissal, whether or not a date was picked; with null the fragment is
            // only asked to clear focus.
            setOnDismissListener {
                val searchFragment = supportFragmentManager.fragments[0] as? FaceDetectionEventsSearchFragment
                searchFragment?.updateStartDateAndClearFocus(null)
            }

        }.show()
    }

    private fun showEndDatePickerDialog() {
        DatePickerDialog(
            this, R.style.DatePickerDialogMaterialStyle, { _, pickedDateYear, pickedDateMonth, pickedDateDay ->

                TimePickerDialog(
                    this,
                    R.style.ThemeOverlay_MaterialComponents_MaterialCalendar,
                    { _, pickedTimeHour, pickedTimeMinute ->
                        val pickedDateTime = currentTime()

                        pickedDateTime.apply {
                            set(pickedDateYear, pickedDateMonth, pickedDateDay, pickedTimeHour, pickedTimeMinute)
                        }

                        // Mirrors the start picker: the end is stored only after both date and
                        // time are chosen.
                        viewModel.setEndDate(pickedDateTime)
                        selectedEndDate = pickedDateTime

                        // Keep the start date before the end and at most one day away from it
                        if ( pickedDateTime.timeInMillis > selectedStartDate.timeInMillis + dayInMillis || pickedDateTime.timeInMillis < selectedStartDate.timeInMillis) {
                            // Example: end picked as the 10th at 08:00 while the start is the 8th,
                            // more than a day earlier, so the start becomes the 9th at 08:00; day
                            // 1 − 1 rolls back into the previous month.
                            selectedStartDate.set(pickedDateYear, pickedDateMonth, pickedDateDay - 1, pickedTimeHour, pickedTimeMinute)
                            viewModel.setStartDate(selectedStartDate)
                        }
                    },
                    selectedEndDate.get(Calendar.HOUR_OF_DAY),
                    selectedEndDate.get(Calendar.MINUTE),
                    true
                ).show()
            },
            selectedEndDate.get(Calendar.YEAR),
            selectedEndDate.get(Calendar.MONTH),
            selectedEndDate.get(Calendar.DAY_OF_MONTH)
        ).apply {

            setOnDismissListener {
                val searchFragment = supportFragmentManager.fragments[0] as? FaceDetectionEventsSearchFragment
                searchFragment?.updateEndDateAndClearFocus(null)
            }

        }.show()
    }

    private fun showSelectChannelDialog() {
        // The dialog is only created when the flag is false; in both branches the flag ends up
        // true until onDismiss resets it.
        isChannelsDialogVisible = if(!isChannelsDialogVisible) {
            val dialog = ChannelsListDialog.newInstance()
            this.showDialogFragment(dialog, "SelectChannelDialog")
            true
        } else {
            true
        }
    }

    private fun showMessageDialog(title: Int, message: String) {
        val dialog = MessageDialog.newInstance(title, message)
        this.showDialogFragment(dialog, "MessageDialog")
    }

    override fun onChannelSelected(channel: ChannelPair) {
        viewModel.setChannel(channel)
    }

    /**
     * Called when the channel dialog closes; it resets the guard flag so the next tap opens the
     * dialog again.
     */
    override fun onDismiss() {
        isChannelsDialogVisible = false
        val searchFragment = supportFragmentManager.fragments[0] as? FaceDetectionEventsSearchFragment
        searchFragment?.clearChannelSelectedFocus()
    }

    override fun onChannelClicked() {
        // With no video devices registered, a warning is shown and the channel list never opens.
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

    override fun onGenderFilterSelected(gender: FaceEventFilters.Gender) {
        // Filters picked on the search form go into the search parameters; the safe call skips
        // them when there is no filters object.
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

    override fun setSimilarityFilterAfterSearch(value: Int) {

    }

    /**
     * The individual post-search setters below only stage values in filtersAfterSearch; this call
     * tells the view model to apply them.
     */
    override fun applyFiltersAfterSearch() {
        viewModel.applyFiltersAfterSearch()
    }

    override fun genderFilterAfterSearchApplied(enumValue: Int?) {
        // A null value clears that filter; otherwise the number is turned into the enum through
        // fromValue.
        viewModel.filtersAfterSearch.gender = enumValue?.let { FaceEventFilters.Gender.fromValue(it)}
    }

    override fun ageFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.age = enumValue?.let { FaceEventFilters.Age.fromValue(it)}
    }

    override fun beardFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.beard = enumValue?.let { FaceEventFilters.Beard.fromValue(it)}
    }

    override fun glassesFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.glasses = enumValue?.let { FaceEventFilters.Glasses.fromValue(it)}
    }

    override fun maskFilterAfterSearchApplied(enumValue: Int?) {
        viewModel.filtersAfterSearch.mask = enumValue?.let { FaceEventFilters.Mask.fromValue(it)}
    }


}
