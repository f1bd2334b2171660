/*
 * Warns that more events were found than the list shows. It gives the total found, the
 * MAX_EVENTS_LIST_SIZE cap and the date and time of the oldest event. newInstance stores the count
 * and a Calendar in the arguments, and setupView formats them into four text views before the
 * dialog is built. Only the Understood button closes it.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogEventsLimitListSizeBinding
import java.util.Calendar

class EventsLimitListSizeDialog : AppCompatDialogFragment() {

    private lateinit var binding: DialogEventsLimitListSizeBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            isCancelable = false
            val builder = MaterialAlertDialogBuilder(it).run {
                // This runs before setView because it inflates the lateinit binding.
                setupView()
                setTitle(R.string.warning)
                setView(binding.root)
                setPositiveButton(R.string.understood) { _, _ ->
                    dismiss()
                }
            }
            return builder.create()
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView() {
        binding = DialogEventsLimitListSizeBinding.inflate(
            LayoutInflater.from(context)
        )
        // Without arguments qtyEvents falls back to 0.
        val qtyEvents = arguments?.getInt("qtyEventsFound") ?: 0
        // A missing Calendar falls back to the current time, so the oldest-event line then shows
        // the moment the dialog opens.
        val dateTimeOldestEvent = (arguments?.getSerializable("dateTimeOldestEvent") ?: Calendar.getInstance()) as Calendar
        // For example, with 350 events found the description receives 350 and 200. The
        // displayed-events line always shows 200, whatever the count.
        binding.textDescription.text = getString(R.string.dialog_event_limit_list_size_description, qtyEvents, MAX_EVENTS_LIST_SIZE)
        binding.textTotalEvents.text = getString(R.string.total_events, qtyEvents)
        binding.textDisplayedEvents.text = getString(R.string.displayed_events, MAX_EVENTS_LIST_SIZE)
        // Calendar months are zero-based, so an event in March reads MONTH 2 and is shown as 3.
        binding.textOldestEvents.text = getString(R.string.oldest_event,
            dateTimeOldestEvent.get(Calendar.DAY_OF_MONTH),
            dateTimeOldestEvent.get(Calendar.MONTH) + 1,
            dateTimeOldestEvent.get(Calendar.YEAR),
            dateTimeOldestEvent.get(Calendar.HOUR_OF_DAY),
            dateTimeOldestEvent.get(Calendar.MINUTE)
        )
    }

    companion object {

        const val TAG = "EventsLimitListSizeDialog"

        fun newInstance(qtyEventsFound: Int, dateTimeOldestEvent: Calendar) = EventsLimitListSizeDialog().apply {
            arguments = Bundle().apply {
                putInt("qtyEventsFound", qtyEventsFound)
                putSerializable("dateTimeOldestEvent", dateTimeOldestEvent)
            }
        }

        /**
         * In this file the cap only feeds the display text, and no list is trimmed to it here.
         */
        const val MAX_EVENTS_LIST_SIZE = 200

    }
}
