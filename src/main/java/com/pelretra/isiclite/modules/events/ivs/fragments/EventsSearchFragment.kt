/*
 * Drives an event search form whose choices live in an EventsViewModel shared with the hosting
 * activity. The form seeds that model with any channel passed in its arguments and mirrors the
 * model's start date, end date and channel LiveData into read-only text fields. Focusing the
 * channel or date fields, or picking an event type or filter, is forwarded to the host activity
 * through VideoIntelligenceSearchListener. The chosen event type decides whether the filter
 * dropdown is usable. Views and adapters are built in onCreateView, and listeners, input types,
 * observers and the default selection are set up afterwards in onViewCreated.
 */
package com.pelretra.isiclite.modules.events.ivs.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentVideoIntelligenceSearchBinding
import com.pelretra.isiclite.devices.video.dahua.enums.EventFilter
import com.pelretra.isiclite.devices.video.dahua.enums.EventType
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.ivs.EventsActivity
import com.pelretra.isiclite.modules.events.ivs.EventsViewModel
import java.util.Calendar

class EventsSearchFragment : BaseFragment() {

    companion object {
        private const val SELECTED_CHANNEL = "SELECTED_CHANNEL"
        const val TAG = "IvsSearchFragment"

        /**
         * The channel is stored only when non-null, so a null selection leaves the bundle empty
         * and setupViewModel skips setChannel.
         */
        fun newInstance(selectedChannel: ChannelPair?) = EventsSearchFragment().apply {
            arguments = Bundle().apply {
                selectedChannel?.let { putParcelable(SELECTED_CHANNEL, it) }
            }
        }
    }

    /**
     * The host activity is cast on first use rather than at attach, so a host that lacks this
     * interface fails with ClassCastException the first time an event is forwarded.
     */
    private val listener by lazy { activity as VideoIntelligenceSearchListener }
    private lateinit var binding: FragmentVideoIntelligenceSearchBinding
    private lateinit var viewModel: EventsViewModel

    interface VideoIntelligenceSearchListener {
        fun onChannelClicked()
        fun onEventStartClicked()
        fun onEventEndClicked()
        fun onEventFilterClicked(filter: EventFilter)
        fun onEventTypeClicked(type: EventType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            FragmentVideoIntelligenceSearchBinding.inflate(layoutInflater, container, false)

        // The adapters must exist here because setupView, run later from onViewCreated, reads item
        // 0 of both dropdown adapters.
        setupViewModel()
        setupAdapters()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListener()
        setupInputType()
        registerObservers()
        setupView()
    }

    private fun setupViewModel() {
        // The model is scoped to the activity, so dates and channels picked elsewhere in the
        // activity reach this form through the same instance.
        viewModel = ViewModelProvider(requireActivity()).get(EventsViewModel::class.java)
        arguments?.getParcelable<ChannelPair>(SELECTED_CHANNEL)?.let { channel ->
            viewModel.setChannel(channel)
        }
    }

    private fun setupAdapters() {
        binding.autocompleteEventType.setAdapter(setupAutoCompleteAdapter(R.array.event_types))

        // The click position is turned into an EventType by fromValue, so the order of
        // R.array.event_types must match the values fromValue maps.
        binding.autocompleteEventType.setOnItemClickListener { _, _, position, _ ->
            listener.onEventTypeClicked(EventType.fromValue(position))
            updateFiltersState(EventType.fromValue(position))
            binding.inputLayoutEventType.clearFocus()
        }

        binding.autocompleteEventFilter.setAdapter(setupAutoCompleteAdapter(R.array.event_filters))

        binding.autocompleteEventFilter.setOnItemClickListener { _, _, position, _ ->
            listener.onEventFilterClicked(EventFilter.fromValue(position))
            binding.autocompleteEventFilter.clearFocus()
        }
    }

    private fun setupView() {
        // Passing false keeps AutoCompleteTextView from filtering the adapter and opening the
        // dropdown while the default text is set.
        binding.autocompleteEventType.setText(
            binding.autocompleteEventType.adapter.getItem(0) as? String,
            false
        )
        // setText does not fire the item click listener, so the default type is reported to the
        // host and applied to the filter state explicitly.
        listener.onEventTypeClicked(EventType.ALL_EVENTS)
        updateFiltersState(EventType.ALL_EVENTS)
        setupEditTextChannel()


        binding.autocompleteEventFilter.setDropDownBackgroundResource(R.color.background_color)
        binding.autocompleteEventType.setDropDownBackgroundResource(R.color.background_color)

    }

    private fun setupEditTextChannel() {
        // Focusable and clickable, but without text selection or soft keyboard
        with(binding.editTextChannel) {
            setTextIsSelectable(true)
            setTextIsSelectable(false)
            isFocusableInTouchMode = true
            isFocusable = true
            isClickable = true
            showSoftInputOnFocus = false
        }
    }

    /**
     * Both dropdowns use this adapter, with one R.layout.list_item row per entry of the given
     * string-array resource.
     */
    private fun setupAutoCompleteAdapter(itens: Int): ArrayAdapter<String> {
        return ArrayAdapter(
            requireContext(),
            R.layout.list_item,
            resources.getStringArray(itens)
        )
    }

    private fun setupListener() {
        binding.disclaimerIcon.setOnClickListener {
            showDisclaimerBottomSheet()
        }

        // These fields react to gaining focus, not to clicks. Each update method clears focus
        // again, so a later tap regains focus and fires the callback once more.
        binding.editTextChannel.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener.onChannelClicked()
            }
        }

        binding.editTextEventStart.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener.onEventStartClicked()
            }
        }

        binding.editTextEventEnd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                listener.onEventEndClicked()
            }
        }

        // The fake view is visible only while the filter is disabled, so this message appears only
        // when a tap lands on the disabled filter.
        binding.inputLayoutEventFilterFakeView.setOnClickListener {
            Toast.makeText(
                context,
                getString(R.string.message_event_filter_disabled),
                Toast.LENGTH_LONG
            )
                .show()
        }
    }

    private fun showDisclaimerBottomSheet() {
        val modalBottomSheet = DisclaimerBottomSheet()
        modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
    }

    private fun setupInputType() {
        // TYPE_NULL disables text editing on these fields, so they act only as triggers for
        // pickers and dropdowns.
        binding.editTextEventStart.inputType = InputType.TYPE_NULL
        binding.editTextEventEnd.inputType = InputType.TYPE_NULL
        binding.autocompleteEventType.inputType = InputType.TYPE_NULL
        binding.autocompleteEventFilter.inputType = InputType.TYPE_NULL
    }

    private fun registerObservers() {
        // Each emitted date is also copied to EventsActivity; under any other host, the safe cast
        // skips that copy and only the field is updated.
        viewModel.startDateLiveData.observe(viewLifecycleOwner) { date ->
            updateStartDateAndClearFocus(date)
            (activity as? EventsActivity)?.selectedStartDate = date
        }

        viewModel.endDateLiveData.observe(viewLifecycleOwner) { date ->
            updateEndDateAndClearFocus(date)
            (activity as? EventsActivity)?.selectedEndDate = date
        }

        viewModel.channelLiveData.observe(viewLifecycleOwner) { deviceAndChannelNames ->
            updateChannelSelected(deviceAndChannelNames)
        }
    }

    private fun updateFiltersState(eventType: EventType) {

        // Only SMART_DETECTION, CROSS_LINE and CROSS_REGION leave the filter usable. Every other
        // type forces PEOPLE_AND_VEHICLE and disables the field.
        if (eventType != EventType.SMART_DETECTION &&
            eventType != EventType.CROSS_LINE &&
            eventType != EventType.CROSS_REGION
        ) {
            listener.onEventFilterClicked(EventFilter.PEOPLE_AND_VEHICLE)
            // Clearing the text lets the blank check in the other branch restore the first filter
            // entry the next time a filter-capable type is chosen.
            binding.autocompleteEventFilter.setText(null)
            enableEventFilter(false)

        } else {
            binding.autocompleteEventFilter.clearFocus()
            val placeholderFilter =
                binding.autocompleteEventFilter.adapter.getItem(0) as? String
            // An existing filter text is kept, so switching between filter-capable types does not
            // reset a filter the user already picked.
            if (binding.autocompleteEventFilter.text.isNullOrBlank()) {
                binding.autocompleteEventFilter.setText(placeholderFilter, false)
            }
            enableEventFilter(true)
        }
    }

    private fun enableEventFilter(shouldActive: Boolean) {
        // The fake view covers the filter field and intercepts clicks while it is disabled
        binding.inputLayoutEventFilterFakeView.visibility =
            if (shouldActive) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // The filter field stays visible at half opacity while disabled.
        binding.inputLayoutEventFilter.alpha = if (shouldActive) {
            1F
        } else {
            0.5f
        }
    }

    /**
     * A null date leaves the old text in place and only drops focus. Calendar.MONTH is zero-based,
     * so a March value of 2 is formatted as 3.
     */
    fun updateStartDateAndClearFocus(date: Calendar?) {
        date?.let {
            binding.editTextEventStart.setText(
                getString(
                    R.string.events_search_date_and_hour,
                    it.get(Calendar.DAY_OF_MONTH),
                    it.get(Calendar.MONTH) + 1,
                    it.get(Calendar.YEAR),
                    it.get(Calendar.HOUR_OF_DAY),
                    it.get(Calendar.MINUTE)
                )
            )
            binding.editTextEventStart.clearFocus()
        } ?: run {
            binding.editTextEventStart.clearFocus()
        }
    }

    /**
     * Works the same way as updateStartDateAndClearFocus, but writes to the end field.
     */
    fun updateEndDateAndClearFocus(date: Calendar?) {
        date?.let {
            binding.editTextEventEnd.setText(
                getString(
                    R.string.events_search_date_and_hour,
                    it.get(Calendar.DAY_OF_MONTH),
                    it.get(Calendar.MONTH) + 1,
                    it.get(Calendar.YEAR),
                    it.get(Calendar.HOUR_OF_DAY),
                    it.get(Calendar.MINUTE)
                )
            )
            binding.editTextEventEnd.clearFocus()
        } ?: run {
            binding.editTextEventEnd.clearFocus()
        }
    }

    fun updateChannelSelected(deviceAndChannelNames: Pair<String, String>) {
        // The pair is shown reversed: ("A", "B") becomes "B - A".
        binding.editTextChannel.setText(deviceAndChannelNames.second + " - " + deviceAndChannelNames.first)
        binding.editTextChannel.clearFocus()
    }

    /**
     * Drops focus without changing the text, so the next focus on the channel field calls
     * onChannelClicked again.
     */
    fun clearChannelSelectedFocus() {
        binding.editTextChannel.clearFocus()
    }
}
