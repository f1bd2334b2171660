/*
 * Shows a non-cancelable date and time picker and hands the calendar behaviour to CalendarView.
 * newInstance stores the initial date-time, flags and highlighted dates in the arguments bundle
 * and may set a listener directly. onCreateDialog reads them back, resolves the listener, builds
 * the Material dialog with Select and Cancel buttons, and only then creates the CalendarView that
 * drives the bound views. Select joins the view's selected date with its selected hour into a
 * LocalDateTime for the listener, and Cancel just notifies and dismisses. CalendarView gets the
 * same listener, including its onDateChange method.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogCalendarBinding
import com.pelretra.isiclite.utils.ContentDescriptionValues
import com.pelretra.isiclite.utils.models.HighlightDatesModel
import com.pelretra.isiclite.utils.view.CalendarView
import java.time.LocalDateTime
import java.time.YearMonth

class CalendarDialog : AppCompatDialogFragment() {

    private lateinit var binding: DialogCalendarBinding
    private lateinit var calendarView: CalendarView

    /**
     * A listener given to newInstance lives only in this field and not in the arguments, so a
     * recreated fragment starts with it unset and falls back to the activity below.
     */
    private lateinit var listener: CalendarDialogListener

    interface CalendarDialogListener {
        fun onPositiveButtonCLicked(selectedDate: LocalDateTime)
        fun onNegativeButtonClicked()
        fun onDateChange(selectedMonth: YearMonth, callback: (highlightDates: List<HighlightDatesModel>) -> Unit)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Fails early when detached; the activity is needed later as the builder context and as
        // the fallback listener.
        activity ?: throw IllegalArgumentException("Activity cannot be null")

        isCancelable = false

        binding = DialogCalendarBinding.inflate(LayoutInflater.from(context))

        // Fall back to the hosting activity when no listener was passed to newInstance
        if (!::listener.isInitialized) {
            // If the activity does not implement CalendarDialogListener, this cast throws
            // ClassCastException.
            listener = activity as CalendarDialogListener
        }

        // A missing or wrongly typed argument falls back to the current time, so the picker opens
        // on now.
        val selectedDateTimeValue: LocalDateTime =
            (arguments?.getSerializable(SELECTED_DATE_TIME) as? LocalDateTime)
                ?: LocalDateTime.now()

        val shouldHighlightDates =
            arguments?.getBoolean(SHOULD_HIGHLIGHT_DATES) ?: false

        val shouldCallDateListener =
            arguments?.getBoolean(SHOULD_CALL_DATE_LISTENER) ?: false

        // The true fallback applies only when arguments is null, since Bundle.getBoolean returns
        // false for an absent key inside an existing bundle.
        val shouldShowTimeSelection =
            arguments?.getBoolean(SHOULD_SHOW_TIME_SELECTION) ?: true

        val shouldShowSeconds =
            arguments?.getBoolean(SHOULD_SHOW_SECONDS) ?: false

        // Stored dates are read only when highlighting is on; otherwise, or when the value cannot
        // be cast, an empty list is passed.
        val highlightedDates = if (shouldHighlightDates) {
            arguments?.getSerializable(HIGHLIGHTED_DATES) as? ArrayList<HighlightDatesModel> ?: arrayListOf()
        } else {
            arrayListOf()
        }

        // The button lambdas read calendarView, which is assigned further down; this works because
        // they only run on a click, after onCreateDialog has finished.
        val dialog = MaterialAlertDialogBuilder(activity as Context, R.style.CalendarDialogStyle)
            .setView(binding.root)
            .setPositiveButton(R.string.select) { _, _ ->
                listener.onPositiveButtonCLicked(
                    selectedDate = calendarView.selectedDate.atTime(calendarView.selectedHour)
                )
                // Here the listener is notified before dismiss, the reverse of the order used by
                // BannerWarnDialog's positive button.
                dismiss()
            }.setNegativeButton(R.string.cancel) { _, _ ->
                listener.onNegativeButtonClicked()
                dismiss()
            }.create()

        // The hour, minute and second pickers get content ids before CalendarView is built; the
        // seconds picker gets one even when seconds are not shown.
        setupContentDescription()

        // Built after the dialog because CalendarView takes the dialog itself; toSet drops
        // duplicate highlight entries, so two equal models arrive as one.
        calendarView = CalendarView(
            dialog = dialog,
            binding = binding,
            listener = listener,
            selectedDateTime = selectedDateTimeValue,
            shouldHighlightDates = shouldHighlightDates,
            shouldCallDateListener = shouldCallDateListener,
            shouldShowTimeSelection = shouldShowTimeSelection,
            shouldShowSeconds = shouldShowSeconds,
            highlightDates = highlightedDates.toSet()
        )

        return dialog
    }

    private fun setupContentDescription() {
        ContentDescriptionValues.setContentId(
            view = binding.timePickerSpinner.pickerHours,
            contentType = "PICKER_HOURS"
        )

        ContentDescriptionValues.setContentId(
            view = binding.timePickerSpinner.pickerMinutes,
            contentType = "PICKER_MINUTES"
        )

        ContentDescriptionValues.setContentId(
            view = binding.timePickerSpinner.pickerSeconds,
            contentType = "PICKER_SECONDS"
        )
    }

    companion object {

        const val TAG = "CalendarDialog"

        private const val SELECTED_DATE_TIME = "SELECTED_DATE_TIME"
        private const val SHOULD_HIGHLIGHT_DATES = "SHOULD_HIGHLIGHT_DATES"
        private const val SHOULD_CALL_DATE_LISTENER = "SHOULD_CALL_DATE_LISTENER"
        private const val SHOULD_SHOW_TIME_SELECTION = "SHOULD_SHOW_TIME_SELECTION"
        private const val SHOULD_SHOW_SECONDS = "SHOULD_SHOW_SECONDS"
        private const val HIGHLIGHTED_DATES = "HIGHLIGHTED_DATES"

        fun newInstance(
            selectedDateTime: LocalDateTime,
            shouldHighlightDates: Boolean = false,
            shouldCallDateListener: Boolean = false,
            shouldShowTimeSelection: Boolean = true,
            shouldShowSeconds: Boolean = false,
            highlightedDates: Set<HighlightDatesModel>,
            listener: CalendarDialogListener? = null
        ): CalendarDialog {
            val calendarDialog = CalendarDialog()

            val bundle = Bundle()

            bundle.putSerializable(SELECTED_DATE_TIME, selectedDateTime)
            bundle.putBoolean(SHOULD_HIGHLIGHT_DATES, shouldHighlightDates)
            bundle.putBoolean(SHOULD_CALL_DATE_LISTENER, shouldCallDateListener)
            bundle.putBoolean(SHOULD_SHOW_TIME_SELECTION, shouldShowTimeSelection)
            bundle.putBoolean(SHOULD_SHOW_SECONDS, shouldShowSeconds)
            // The set is copied into an ArrayList because putSerializable needs a Serializable
            // type, and onCreateDialog casts the value back to ArrayList.
            bundle.putSerializable(HIGHLIGHTED_DATES, arrayListOf(*highlightedDates.toTypedArray()))

            calendarDialog.arguments = bundle

            // A null listener leaves the field unset, so onCreateDialog uses the host activity
            // instead.
            listener?.let {
                calendarDialog.listener = it
            }

            return calendarDialog
        }
    }

}
