/*
 * Drives a month-grid calendar dialog. Each day cell is styled from today, the selected date and a
 * growing set of highlight dates, and the header buttons swap the grid for spinner pickers that
 * jump to a date or set a time. The grid loads only a window of months around a centre month. When
 * a settled or picked month leaves the window or lands on its edge, the window is rebuilt around
 * that month. When a settled month stays inside the window and the flag is on, the listener is
 * asked for that month's highlights and answers through updateCalendarCallback, which stores them
 * and redraws the affected months.
 */
package com.pelretra.isiclite.utils.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogCalendarBinding
import com.pelretra.isiclite.databinding.ItemCalendarDayBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.pelretra.isiclite.utils.dialogs.CalendarDialog
import com.pelretra.isiclite.utils.enums.CalendarDayStyle
import com.pelretra.isiclite.utils.extensions.displayText
import com.pelretra.isiclite.utils.extensions.hourPicker
import com.pelretra.isiclite.utils.extensions.minutesPicker
import com.pelretra.isiclite.utils.extensions.secondsPicker
import com.pelretra.isiclite.utils.models.HighlightDatesModel
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import kotlin.ranges.ClosedRange

/**
 * The constructor flags are read only during init or captured by the listeners and binder, and are
 * not kept as fields.
 */
class CalendarView(
    private val dialog: AlertDialog,
    private val binding: DialogCalendarBinding,
    private val listener: CalendarDialog.CalendarDialogListener,
    selectedDateTime: LocalDateTime,
    shouldHighlightDates: Boolean,
    shouldCallDateListener: Boolean,
    shouldShowTimeSelection: Boolean,
    shouldShowSeconds: Boolean,
    highlightDates: Set<HighlightDatesModel>
) {
    
    private val calendarView: com.kizitonwose.calendar.view.CalendarView
    private val highlightDates: MutableSet<HighlightDatesModel>
    private val today = LocalDate.now()
    /**
     * Chosen once, so the time button shows seconds only when the seconds spinner is shown.
     */
    private val dateFormatPattern: String = if (shouldShowSeconds) "HH:mm:ss" else "HH:mm"

    /**
     * Inner bounds of the loaded window, one month in from each loaded end. It is first set by the
     * init call to updateRange, and rangeItWillBeUpdated reads it.
     */
    private lateinit var currentRange: ClosedRange<YearMonth>
    /**
     * The initial value bypasses the setter, so setupView writes the first button text itself.
     */
    private var currentDateText: YearMonth = YearMonth.from(selectedDateTime)
        set(value) {
            field = value
            binding.currentDateButton.text = value.displayText()
        }
    /**
     * Assigned only in init and by the apply button, which keeps the time button text in step with
     * it.
     */
    var selectedHour: LocalTime? = null
        private set(value) {
            field = value
            binding.currentTimeButton.text = value?.format(DateTimeFormatter.ofPattern(dateFormatPattern))
        }
    
    /**
     * Rebinds both the old and the new cell so their styles swap. Assigning the same date does
     * nothing.
     */
    var selectedDate: LocalDate = selectedDateTime.toLocalDate()
        private set(value) {
            if (field != value) {
                val oldDate = field
                field = value
                calendarView.notifyDateChanged(oldDate)
                calendarView.notifyDateChanged(value)
            }
        }

    init {
        calendarView = binding.calendarView
        // Copied into a new mutable set, so later callback additions do not touch the caller's
        // set.
        this.highlightDates = highlightDates.toMutableSet()

        setupDayBinder(shouldHighlightDates)
        setupView(shouldShowTimeSelection, shouldShowSeconds)
        setupListeners(shouldCallDateListener, shouldShowSeconds)

        // Must use the setup branch first, because updateMonthData needs a calendar that has
        // already been set up.
        updateRange(YearMonth.from(selectedDateTime), true)
        selectedHour = selectedDateTime.toLocalTime()
    }

    private fun updateRange(yearMonth: YearMonth, isSetup: Boolean = false) {
        // Example: March 2024 loads March 2019 to March 2029, so currentRange runs from April 2019
        // to February 2029. January 1993 would give January 1988, which is raised to January 1990.
        val firstMonth = yearMonth.minusYears(DATE_YEARS_RANGE).coerceAtLeast(MIN_DATE_RANGE)
        val lastMonth = yearMonth.plusYears(DATE_YEARS_RANGE)
        
        currentRange = (firstMonth.plusMonths(DATE_MONTH_OFFSET)..lastMonth.minusMonths(DATE_MONTH_OFFSET))
        
        if (isSetup)
            calendarView.setup(
                firstMonth, lastMonth, daysOfWeek().first()
            )
        else
            calendarView.updateMonthData(firstMonth, lastMonth)
        
        // Both the setup and the rebuild leave the grid showing the centre month.
        calendarView.scrollToMonth(yearMonth)
    }

    /**
     * Both mode checks read the visibility that showSpinnerPicker sets.
     */
    private fun isDatePickerSpinnerMode() = binding.datePickerSpinner.visibility == View.VISIBLE
    private fun isTimePickerMode() = binding.timePickerSpinner.root.visibility == View.VISIBLE

    private fun setupDayBinder(shouldHighlightDates: Boolean) {
        calendarView.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, data: CalendarDay) {
                // Set before setContentId and before any click, because both read the lateinit
                // day.
                container.day = data
                container.setContentId()
                // Only days of the shown month count as selectable. Leading and trailing days of
                // neighbouring months are hidden.
                bindDate(
                    data.date,
                    container.textView,
                    data.position == DayPosition.MonthDate,
                    shouldHighlightDates
                )
            }
        }
    }

    private fun setupView(shouldShowTimeSelection: Boolean, shouldShowSeconds: Boolean) {
        // INVISIBLE keeps the button's layout space when time selection is off.
        binding.currentTimeButton.visibility =
            if (shouldShowTimeSelection) View.VISIBLE else View.INVISIBLE
        
        binding.timePickerSpinner.secondsSeparator.visibility =
            if (shouldShowSeconds) View.VISIBLE else View.GONE
        
        binding.timePickerSpinner.pickerSeconds.visibility =
            if (shouldShowSeconds) View.VISIBLE else View.GONE

        binding.timePickerSpinner.pickerHours.hourPicker()
        
        binding.timePickerSpinner.pickerMinutes.minutesPicker()
        
        binding.timePickerSpinner.pickerSeconds.secondsPicker()

        binding.currentDateButton.text = currentDateText.displayText()

        // Every header child is cast to TextView and indexed into daysOfWeek(), so the header
        // needs exactly one TextView per weekday. It uses the same weekday order as the first-day
        // argument passed to setup, which keeps labels over their columns.
        binding.weekHeader.root.children.map { it as TextView }.forEachIndexed { i, textView ->
            textView.text = daysOfWeek()[i].displayText(uppercase = true)
            textView.setTextColor(
                ContextCompat.getColor(
                    IsicApplication.applicationContext(),
                    R.color.weekday_header_text
                )
            )
        }
    }

    private fun setupListeners(shouldCallDateListener: Boolean, shouldShowSeconds: Boolean) {
        calendarView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Updates the month text continuously while dragging. The monthScrollListener
                // below only fires for a settled month.
                calendarView.findFirstVisibleMonth()?.yearMonth?.let { month ->
                    currentDateText = month
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Returning true consumes the touch, so input is ignored while the calendar is animating.
        calendarView.setOnTouchListener { _, _ -> calendarView.isAnimating }

        // If the settled month triggers a window rebuild, no data is requested for it on this
        // pass. Otherwise the spinner stays visible until updateCalendarCallback hides it.
        calendarView.monthScrollListener = { month ->
            currentDateText = month.yearMonth
            if (!rangeItWillBeUpdated(month.yearMonth)) {
                if (shouldCallDateListener) {
                    showLoading(true)
                    listener.onDateChange(month.yearMonth, ::updateCalendarCallback)
                }
            }
        }

        with(binding) {
            currentDateButton.setOnClickListener {
                // DatePicker months are zero-based, so October is passed as 9. The apply button
                // adds the 1 back.
                datePickerSpinner.updateDate(
                    selectedDate.year, selectedDate.monthValue - 1, selectedDate.dayOfMonth
                )
                showSpinnerPicker(true, datePickerSpinner)
            }

            currentTimeButton.setOnClickListener {
                // With no selected time the spinners keep their previous values.
                selectedHour?.let {
                    timePickerSpinner.pickerHours.value = it.hour
                    timePickerSpinner.pickerMinutes.value = it.minute
                    timePickerSpinner.pickerSeconds.value = it.second
                }
                showSpinnerPicker(true, timePickerSpinner.root)
            }

            // Update picker data or change month
            applySelectionButton.setOnClickListener {
                if (isDatePickerSpinnerMode()) {
                    with(binding.datePickerSpinner) {
                        // Setting the date redraws both cells. Scrolling is skipped when a window
                        // rebuild has already scrolled to that month.
                        LocalDate.of(year, month + 1, dayOfMonth).let { date ->
                            if (selectedDate != date) { selectedDate = date }
                            if (!rangeItWillBeUpdated(date.yearMonth)) { this@CalendarView.calendarView.scrollToMonth(date.yearMonth) }
                        }
                    }
                } else if (isTimePickerMode()) {
                    with(binding.timePickerSpinner) {
                        // With seconds hidden, the seconds are forced to 0 whatever the hidden
                        // spinner holds.
                        selectedHour = LocalTime.of(
                            pickerHours.value,
                            pickerMinutes.value,
                            if (shouldShowSeconds) pickerSeconds.value else 0
                        )
                    }
                }
                // Passing no picker hides both spinners and brings back the header and the grid.
                showSpinnerPicker(false)
            }

            cancelSelectionButton.setOnClickListener {
                showSpinnerPicker(false)
            }
        }

    }

    /**
     * The set drops models that are equal to ones already stored. Grouping by yearMonth redraws
     * each affected month once. An empty list redraws nothing but still hides the loading spinner.
     */
    fun updateCalendarCallback(highlightDates: List<HighlightDatesModel>) {
        this.highlightDates.addAll(highlightDates)
        highlightDates.groupBy { it.yearMonth }.keys.forEach(calendarView::notifyMonthChanged)
        showLoading(false)
    }

    /**
     * With a picker given, only that picker's visibility changes. Without one, both spinners are
     * set.
     */
    private fun showSpinnerPicker(shouldShow: Boolean, picker: View? = null) {
        with(binding) {
            calendarViewHeaderConstraintLayout.visibility = if (shouldShow) View.GONE
            else View.VISIBLE
            calendarViewConstraintLayout.visibility = if (shouldShow) View.GONE
            else View.VISIBLE
            pickerConstraintLayout.visibility =
                if (shouldShow) View.VISIBLE else View.GONE
            picker?.let { it.visibility = if (shouldShow) View.VISIBLE
            else View.GONE } ?: run {
                datePickerSpinner.visibility = if (shouldShow) View.VISIBLE
                else View.GONE
                timePickerSpinner.root.visibility = if (shouldShow) View.VISIBLE
                else View.GONE
            }
        }

        // Runs after the visibilities change, because updateSaveButton reads them through the mode
        // checks.
        updateSaveButton()
    }

    private fun showLoading(shouldShow: Boolean) {
        binding.loadingProgressBar.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
    }

    private fun updateSaveButton() {
        // While either spinner is visible, the dialog's positive and negative buttons are GONE.
        // They come back once both spinners are hidden.
        val shouldShowSaveButton = isTimePickerMode() || isDatePickerSpinnerMode()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).visibility =
            if (shouldShowSaveButton) View.GONE
            else View.VISIBLE
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility =
            if (shouldShowSaveButton) View.GONE
            else View.VISIBLE
    }

    private fun bindDate(
        date: LocalDate,
        textView: TextView,
        isSelectable: Boolean,
        shouldHighlightDates: Boolean
    ) {
        // INVISIBLE keeps the cell's grid slot while showing no number.
        if (!isSelectable) {
            textView.visibility = View.INVISIBLE
            return
        }

        val isToday = date == today
        val isSelectedDate = selectedDate == date
        // Scans every stored model, matching the month first and then asking the model about the
        // day.
        val isHighlightedDate = shouldHighlightDates && highlightDates.any { highlightDate ->
            highlightDate.yearMonth == date.yearMonth && highlightDate.isHighlightedDay(date.dayOfMonth)
        }

        // Selection outranks today, and today outranks a plain highlight. Example: a selected day
        // that is both today and highlighted gets SELECTED_WITH_HIGHLIGHT.
        val calendarDayStyle: CalendarDayStyle = when {
            isSelectedDate && isHighlightedDate -> CalendarDayStyle.SELECTED_WITH_HIGHLIGHT
            isSelectedDate && !isHighlightedDate -> CalendarDayStyle.SELECTED_WITHOUT_HIGHLIGHT
            isToday && isHighlightedDate -> CalendarDayStyle.TODAY_WITH_HIGHLIGHT
            isToday && !isHighlightedDate -> CalendarDayStyle.TODAY_WITHOUT_HIGHLIGHT
            isHighlightedDate -> CalendarDayStyle.NOT_SELECTED_WITH_HIGHLIGHT
            else -> CalendarDayStyle.NOT_SELECTED_WITHOUT_HIGHLIGHT
        }

        val styleInfo = calendarDayStyle.styleInfo

        textView.apply {
            // Reset because a recycled cell may have been hidden earlier as an out-of-month day.
            visibility = View.VISIBLE
            typeface = ResourcesCompat.getFont(context, styleInfo.fontRes)
            text = date.dayOfMonth.toString()
            setTextColor(ContextCompat.getColor(context, styleInfo.textColorRes))
            (background.mutate() as GradientDrawable).apply {
                setColor(context.getColor(styleInfo.bgColorRes))
                setStroke(2, context.getColor(styleInfo.strokeColorRes))
            }
        }
    }

    /**
     * Returns true for a month outside currentRange or on either of its bounds, and in that case
     * rebuilds the window around it. Example: with currentRange from April 2019 to February 2029,
     * reaching February 2029 reloads February 2024 to February 2034.
     */
    private fun rangeItWillBeUpdated(yearMonth: YearMonth) =
        (!currentRange.contains(yearMonth) || yearMonth == currentRange.start || yearMonth == currentRange.endInclusive)
            .also { willUpdate ->
                if (willUpdate) {
                    updateRange(yearMonth)
                }
            }

    /**
     * Inner, so a click can assign the enclosing selectedDate. That setter then redraws the cells.
     */
    inner class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val textView = ItemCalendarDayBinding.bind(view).calendarDayText

        init {
            view.setOnClickListener {
                // Clicks on neighbouring-month days are ignored, which matches the cells that
                // bindDate hides.
                if (day.position == DayPosition.MonthDate) {
                    selectedDate = day.date
                }
            }
        }

        /**
         * Tags the cell view with the CALENDAR_DAY key and the day's position name.
         */
        fun setContentId() {
            ContentDescriptionValues.setContentId(
                view,
                "CALENDAR_DAY",
                day.position.toString()
            )
        }
    }

    companion object {
        /**
         * The earliest month the window may load, whatever the centre month is.
         */
        private val MIN_DATE_RANGE = YearMonth.of(1990, 1)
        /**
         * Years loaded on each side of the centre month.
         */
        const val DATE_YEARS_RANGE = 5L
        /**
         * Months trimmed from each loaded end to form currentRange, so reaching the last loaded
         * month triggers a rebuild.
         */
        const val DATE_MONTH_OFFSET = 1L
    }

}
