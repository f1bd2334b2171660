/*
 * Builds the search form for face-recognition events: a channel field, start and end date fields,
 * a similarity slider and five attribute chips. Each control only reports the user's intent to the
 * hosting activity through FaceRecognitionSearchListener, and the activity's picker or query logic
 * does the real work. Results come back through the activity-scoped FaceRecognitionViewModel,
 * whose LiveData the fragment observes to redraw the fields. The view model must be set up in
 * onCreateView before onViewCreated registers listeners and observers, since both read it.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.slider.Slider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentFaceRecognitionSearchBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters.Age
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters.Beard
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters.Gender
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters.Glasses
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters.Mask
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.faceEvents.attributeBottomSheet.AttributesBottomSheet
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.FaceRecognitionActivity
import com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.FaceRecognitionViewModel
import com.pelretra.isiclite.modules.events.ivs.fragments.DisclaimerBottomSheet
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The hosting activity must implement FaceRecognitionSearchListener, because every user action is
 * forwarded to it.
 */
class FaceRecognitionEventsSearchFragment : BaseFragment() {

    private lateinit var binding: FragmentFaceRecognitionSearchBinding
    private lateinit var viewModel: FaceRecognitionViewModel

    /**
     * Resolved lazily, so the cast runs on first use, when the fragment is attached. A host that
     * does not implement the interface throws ClassCastException at that moment.
     */
    private val listener: FaceRecognitionSearchListener by lazy { activity as FaceRecognitionSearchListener }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFaceRecognitionSearchBinding.inflate(layoutInflater, container, false)
        setupViewModel()
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupListener()
        setupInputType()
        registerObservers()

        setupView()
    }

    private fun setupViewModel() {
        // Scoped to the activity, so this instance is shared with the activity and with any other
        // fragment that asks the same activity for it.
        viewModel = ViewModelProvider(requireActivity())[FaceRecognitionViewModel::class.java]
        // The channel is pushed only when the argument exists; newInstance leaves the key out for
        // a null channel, and the view model's current channel is then kept.
        arguments?.getParcelable<ChannelPair>(SELECTED_CHANNEL)?.let { channel ->
            viewModel.setChannel(channel)
        }
    }

    private fun setupView() {
        setupEditTextChannel()

        // The bubble label shows the rounded integer, matching the value sent in
        // onStopTrackingTouch and the text in similarityValue.
        binding.similaritySlider.setLabelFormatter { value: Float ->
            return@setLabelFormatter value.roundToInt().toString()
        }
        // Runs after setupListener, so if this changes the value, the change listener already
        // updates the similarity label. The search listener is not told about this default,
        // because it only hears about touch releases.
        binding.similaritySlider.value = 80F

        // The chips are not checkable, so a tap only opens the attribute sheet and never toggles a
        // checked state.
        binding.attributesGenderChip.isCheckable = false
        binding.attributesAgeChip.isCheckable = false
        binding.attributesBeardChip.isCheckable = false
        binding.attributesGlassesChip.isCheckable = false
        binding.attributesMaskChip.isCheckable = false
    }

    // The channel field opens a picker on focus instead of the soft keyboard
    private fun setupEditTextChannel() {
        binding.editTextChannel.apply {
            // setTextIsSelectable(false) also turns off focusable, focusable-in-touch-mode and
            // clickable on a TextView. The lines below turn them back on so that focus can still
            // reach the field and fire the channel picker.
            setTextIsSelectable(true)
            setTextIsSelectable(false)
            isFocusableInTouchMode = true
            isFocusable = true
            isClickable = true
            showSoftInputOnFocus = false
        }
    }

    /**
     * All three text fields open pickers on gaining focus rather than on click. Each is given
     * focus again later only because the update methods clear it after a value arrives.
     */
    private fun setupListener() {
        binding.editTextChannel.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener.onChannelClicked()
        }
        binding.editTextEventStart.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener.onEventStartClicked()
        }
        binding.editTextEventEnd.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) listener.onEventEndClicked()
        }
        binding.similaritySlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {}

            override fun onStopTrackingTouch(slider: Slider) {
                // Reported only when the finger lifts, so a drag sends one value instead of every
                // step; 79.6 is rounded and sent as 80.
                listener.onSimilaritySelected(slider.value.roundToInt())
            }
        })
        binding.similaritySlider.addOnChangeListener { _, value, _ ->
            binding.similarityValue.text = getString(R.string.similarity_value, value.roundToInt().toString())
        }
        binding.disclaimerIcon.setOnClickListener {
            val modalBottomSheet = DisclaimerBottomSheet()
            modalBottomSheet.show(parentFragmentManager, "ModalBottomSheet")
        }

        binding.attributesGenderChip.setOnClickListener {
            // With no filters, or no gender set yet, 0 is passed as the selected value. The same
            // fallback applies to the other four chips.
            val selectedValue = viewModel.faceEventParams.filters?.gender?.value ?: 0
            AttributesBottomSheet.newInstance(FaceEventFilters.Gender.getAllOptions(), selectedValue) {
                // The sheet returns an option from the list it was given, and it is cast back to
                // the concrete filter type before the chip is updated.
                onGenderClicked(it as FaceEventFilters.Gender)
            }.show(parentFragmentManager, "AttributesBottomSheet")

        }

        binding.attributesAgeChip.setOnClickListener {
            val selectedValue = viewModel.faceEventParams.filters?.age?.value ?: 0
            AttributesBottomSheet.newInstance(FaceEventFilters.Age.getAllOptions(), selectedValue) {
                onAgeClicked(it as FaceEventFilters.Age)
            }.show(parentFragmentManager, "AttributesBottomSheet")

        }

        binding.attributesBeardChip.setOnClickListener {
            val selectedValue = viewModel.faceEventParams.filters?.beard?.value ?: 0
            AttributesBottomSheet.newInstance(FaceEventFilters.Beard.getAllOptions(), selectedValue) {
                onBeardClicked(it as FaceEventFilters.Beard)
            }.show(parentFragmentManager, "AttributesBottomSheet")
        }

        binding.attributesGlassesChip.setOnClickListener {
            val selectedValue = viewModel.faceEventParams.filters?.glasses?.value ?: 0
            AttributesBottomSheet.newInstance(FaceEventFilters.Glasses.getAllOptions(), selectedValue) {
                onGlassesClicked(it as FaceEventFilters.Glasses)
            }.show(parentFragmentManager, "AttributesBottomSheet")
        }

        binding.attributesMaskChip.setOnClickListener {
            val selectedValue = viewModel.faceEventParams.filters?.mask?.value ?: 0
            AttributesBottomSheet.newInstance(FaceEventFilters.Mask.getAllOptions(), selectedValue) {
                onMaskClicked(it as FaceEventFilters.Mask)
            }.show(parentFragmentManager, "AttributesBottomSheet")
        }
    }

    private fun setupInputType() {
        // TYPE_NULL keeps the keyboard away, so focus on these fields only triggers the date
        // pickers.
        binding.editTextEventStart.inputType = InputType.TYPE_NULL
        binding.editTextEventEnd.inputType = InputType.TYPE_NULL
    }

    private fun registerObservers() {
        // Tied to viewLifecycleOwner, so the observers stop when the view is destroyed and receive
        // the latest value again when it is recreated. Each date is also copied into the
        // activity's selected start or end field.
        viewModel.startDateLiveData.observe(viewLifecycleOwner) { calendar ->
            updateStartDateAndClearFocus(calendar)
            (activity as? FaceRecognitionActivity)?.selectedStartDate = calendar
        }
        viewModel.endDateLiveData.observe(viewLifecycleOwner) { calendar ->
            updateEndDateAndClearFocus(calendar)
            (activity as? FaceRecognitionActivity)?.selectedEndDate = calendar
        }
        viewModel.channelLiveData.observe(viewLifecycleOwner) {
            updateChannelSelected(it)
        }
    }

    /**
     * Calendar.MONTH is zero-based, so one is added; January (0) shows as 1. Focus is cleared in
     * both branches so the next tap focuses the field again and reopens the picker. A null date
     * leaves the existing text in place.
     */
    fun updateStartDateAndClearFocus(date: Calendar?) {
        if (date != null) {
            val formattedDate = getString(
                R.string.events_search_date_and_hour,
                date.get(Calendar.DATE),
                date.get(Calendar.MONTH) + 1,
                date.get(Calendar.YEAR),
                date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE)
            )
            binding.editTextEventStart.setText(formattedDate)
            binding.editTextEventStart.clearFocus()
        } else {
            binding.editTextEventStart.clearFocus()
        }
    }

    /**
     * Same formatting and focus handling as the start date, applied to the end field.
     */
    fun updateEndDateAndClearFocus(date: Calendar?) {
        if (date != null) {
            val formattedDate = getString(
                R.string.events_search_date_and_hour,
                date.get(Calendar.DATE),
                date.get(Calendar.MONTH) + 1,
                date.get(Calendar.YEAR),
                date.get(Calendar.HOUR_OF_DAY),
                date.get(Calendar.MINUTE)
            )
            binding.editTextEventEnd.setText(formattedDate)
            binding.editTextEventEnd.clearFocus()
        } else {
            binding.editTextEventEnd.clearFocus()
        }
    }

    private fun updateChannelSelected(deviceAndChannelNames: Pair<String?, String>) {
        // Shows the second element (channel) before the first (device), separated by a dash.
        // Clearing focus lets a later tap reopen the channel picker.
        binding.editTextChannel.setText("${deviceAndChannelNames.second} - ${deviceAndChannelNames.first}")
        binding.editTextChannel.clearFocus()
    }

    /**
     * Lets the host drop focus without setting a channel, so the field can fire onChannelClicked
     * again on the next tap.
     */
    fun clearChannelSelectedFocus() {
        binding.editTextChannel.clearFocus()
    }

    interface FaceRecognitionSearchListener {
        fun onChannelClicked()
        fun onEventStartClicked()
        fun onEventEndClicked()
        fun onSimilaritySelected(similarity: Int)
        fun onGenderFilterSelected(gender: Gender)
        fun onAgeFilterSelected(age: Age)
        fun onBeardFilterSelected(beard: Beard)
        fun onGlassesFilterSelected(glasses: Glasses)
        fun onMaskFilterSelected(mask: Mask)
    }

    /**
     * Updates the chip's text and icon before notifying the listener, so the chip reflects the
     * choice even if the listener does nothing. The other four handlers follow the same order for
     * their own attribute.
     */
    internal fun onGenderClicked(gender: Gender) {
        binding.attributesGenderChip.text = gender.toString()
        binding.attributesGenderChip.chipIcon =
            AppCompatResources.getDrawable(requireActivity(), gender.chipIconResource)
        listener.onGenderFilterSelected(gender)
    }

    internal fun onAgeClicked(age: Age) {
        binding.attributesAgeChip.text = age.toString()
        binding.attributesAgeChip.chipIcon =
            AppCompatResources.getDrawable(requireActivity(), age.chipIconResource)
        listener.onAgeFilterSelected(age)
    }

    internal fun onBeardClicked(beard: Beard) {
        binding.attributesBeardChip.text = beard.toString()
        binding.attributesBeardChip.chipIcon =
            AppCompatResources.getDrawable(requireActivity(), beard.chipIconResource)
        listener.onBeardFilterSelected(beard)
    }

    internal fun onGlassesClicked(glasses: Glasses) {
        binding.attributesGlassesChip.text = glasses.toString()
        binding.attributesGlassesChip.chipIcon =
            AppCompatResources.getDrawable(requireActivity(), glasses.chipIconResource)
        listener.onGlassesFilterSelected(glasses)
    }

    internal fun onMaskClicked(mask: Mask) {
        binding.attributesMaskChip.text = mask.toString()
        binding.attributesMaskChip.chipIcon =
            AppCompatResources.getDrawable(requireActivity(), mask.chipIconResource)
        listener.onMaskFilterSelected(mask)
    }

    companion object {
        const val TAG = "FaceRecognitionEventsSearchFragment"
        private const val SELECTED_CHANNEL = "SELECTED_CHANNEL"
        /**
         * The argument bundle is always set. The channel key is added only for a non-null channel,
         * which is what setupViewModel checks for.
         */
        fun newInstance(selectedChannel: ChannelPair?): FaceRecognitionEventsSearchFragment {
            val fragment = FaceRecognitionEventsSearchFragment()
            fragment.arguments = Bundle().apply {
                selectedChannel?.let { putParcelable(SELECTED_CHANNEL, selectedChannel) }
            }
            return fragment
        }
    }
}
