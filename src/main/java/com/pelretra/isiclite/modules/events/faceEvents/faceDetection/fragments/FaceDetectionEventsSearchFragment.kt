/*
 * Drives the search form for face detection events, with a channel field, start and end date
 * fields and five attribute chips. It shares the activity-scoped FaceDetectionViewModel and
 * requires its host activity to implement FaceDetectionSearchListener. When a field gains focus,
 * the matching listener callback runs. Chosen dates and channels come back through the view
 * model's LiveData, which writes the field text and clears focus so the next tap fires again. Chip
 * taps open AttributesBottomSheet, whose callback relabels the chip and forwards the choice to the
 * listener.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentFaceDetectionSearchBinding
import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.events.faceEvents.attributeBottomSheet.AttributesBottomSheet
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.FaceDetectionActivity
import com.pelretra.isiclite.modules.events.faceEvents.faceDetection.FaceDetectionViewModel
import com.pelretra.isiclite.modules.events.ivs.fragments.DisclaimerBottomSheet
import java.util.Calendar

class FaceDetectionEventsSearchFragment : BaseFragment() {

	private lateinit var binding: FragmentFaceDetectionSearchBinding
	private lateinit var viewModel: FaceDetectionViewModel
	/**
	 * The cast runs on first use, when the first callback fires, and throws ClassCastException if
	 * the host activity does not implement FaceDetectionSearchListener.
	 */
	private val listener: FaceDetectionSearchListener by lazy {
		activity as FaceDetectionSearchListener
	}

	/**
	 * Read from the arguments on every access. It is null when newInstance was called without a
	 * channel.
	 */
	private val selectedChannel: ChannelPair?
		get() = arguments?.getParcelable(SELECTED_CHANNEL)



	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		binding = FragmentFaceDetectionSearchBinding.inflate(layoutInflater, container, false)

		// Runs in onCreateView so viewModel is assigned before registerObservers and the chip
		// listeners use it in onViewCreated.
		setupViewModel()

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
		// Scoped to the activity, so this fragment and the activity see the same instance and
		// state.
		viewModel = ViewModelProvider(requireActivity()).get(FaceDetectionViewModel::class.java)

		// Only an explicit channel argument overwrites the view model's channel. Without one, any
		// existing channel is kept.
		selectedChannel?.let {
			viewModel.setChannel(it)
		}
	}

	private fun setupView() {
		setupEditTextChannel()

		//Action chips
		binding.attributesGenderChip.isCheckable = false
		binding.attributesAgeChip.isCheckable = false
		binding.attributesBeardChip.isCheckable = false
		binding.attributesGlassesChip.isCheckable = false
		binding.attributesMaskChip.isCheckable = false
	}

	private fun setupEditTextChannel() {
		binding.editTextChannel.apply {
			//Selectable is toggled on and off deliberately
			setTextIsSelectable(true)
			setTextIsSelectable(false)
			// The field can still take focus from a touch without showing a keyboard, and gaining
			// focus is what raises onChannelClicked.
			isFocusableInTouchMode = true
			isFocusable = true
			isClickable = true
			showSoftInputOnFocus = false
		}
	}

	private fun setupListener() {
		// Each handler reacts only to gaining focus. A field that keeps focus does not fire again
		// until clearFocus runs, which the observers and clearChannelSelectedFocus do.
		binding.editTextChannel.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener.onChannelClicked() }
		binding.editTextEventStart.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener.onEventStartClicked() }
		binding.editTextEventEnd.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) listener.onEventEndClicked() }

		binding.disclaimerIcon.setOnClickListener {
			val disclaimerBottomSheet = DisclaimerBottomSheet()
			disclaimerBottomSheet.show(
				parentFragmentManager,
				"ModalBottomSheet"
			)
		}

		binding.attributesGenderChip.setOnClickListener {
			// When filters or gender is null, 0 is passed as the selected value. The cast in the
			// callback assumes the sheet returns one of the Gender options it was given, and the
			// other chips make the same assumption.
			AttributesBottomSheet.newInstance(
				attributes = FaceEventFilters.Gender.getAllOptions(),
				selectedAttribute = viewModel.faceEventParams.filters?.gender?.value ?: 0,
				callbackRecyclerViewClick = { filter -> onGenderClicked(filter as FaceEventFilters.Gender) },
			).show(parentFragmentManager, "AttributesBottomSheet")
		}
		binding.attributesAgeChip.setOnClickListener {
			AttributesBottomSheet.newInstance(
				attributes = FaceEventFilters.Age.getAllOptions(),
				selectedAttribute = viewModel.faceEventParams.filters?.age?.value ?: 0,
				callbackRecyclerViewClick = { filter -> onAgeClicked(filter as FaceEventFilters.Age) },
			).show(parentFragmentManager, "AttributesBottomSheet")
		}
		binding.attributesBeardChip.setOnClickListener {
			AttributesBottomSheet.newInstance(
				attributes = FaceEventFilters.Beard.getAllOptions(),
				selectedAttribute = viewModel.faceEventParams.filters?.beard?.value ?: 0,
				callbackRecyclerViewClick = { filter -> onBeardClicked(filter as FaceEventFilters.Beard) },
			).show(parentFragmentManager, "AttributesBottomSheet")
		}
		binding.attributesGlassesChip.setOnClickListener {
			AttributesBottomSheet.newInstance(
				attributes = FaceEventFilters.Glasses.getAllOptions(),
				selectedAttribute = viewModel.faceEventParams.filters?.glasses?.value ?: 0,
				callbackRecyclerViewClick = { filter -> onGlassesClicked(filter as FaceEventFilters.Glasses) },
			).show(parentFragmentManager, "AttributesBottomSheet")
		}
		binding.attributesMaskChip.setOnClickListener {
			AttributesBottomSheet.newInstance(
				attributes = FaceEventFilters.Mask.getAllOptions(),
				selectedAttribute = viewModel.faceEventParams.filters?.mask?.value ?: 0,
				callbackRecyclerViewClick = { filter -> onMaskClicked(filter as FaceEventFilters.Mask) },
			).show(parentFragmentManager, "AttributesBottomSheet")
		}
	}

	private fun setupInputType() {
		// TYPE_NULL keeps the keyboard from opening for the date fields. Focus alone triggers the
		// start and end callbacks.
		binding.editTextEventStart.inputType = InputType.TYPE_NULL
		binding.editTextEventEnd.inputType = InputType.TYPE_NULL
	}

	private fun registerObservers() {
		// Besides filling the field, the date is copied to the activity when the host is a
		// FaceDetectionActivity. Any other host skips the copy.
		viewModel.startDateLiveData.observe(viewLifecycleOwner) {
			updateStartDateAndClearFocus(it)
			(activity as? FaceDetectionActivity)?.selectedStartDate = it
		}

		viewModel.endDateLiveData.observe(viewLifecycleOwner) {
			updateEndDateAndClearFocus(it)
			(activity as? FaceDetectionActivity)?.selectedEndDate = it
		}

		viewModel.channelLiveData.observe(viewLifecycleOwner, ::updateChannelSelected)
	}

	/**
	 * Month gets +1 because Calendar months start at 0, so March (2) is shown as 3. A null date
	 * leaves the text as it is and only clears focus.
	 */
	fun updateStartDateAndClearFocus(date: Calendar?) {
		date?.let {
			binding.editTextEventStart.apply {
				setText(
					getString(
						R.string.events_search_date_and_hour,
						it.get(Calendar.DAY_OF_MONTH),
						it.get(Calendar.MONTH) + 1,
						it.get(Calendar.YEAR),
						it.get(Calendar.HOUR_OF_DAY),
						it.get(Calendar.MINUTE)
					)
				)
				clearFocus()
			}
		} ?: binding.editTextEventStart.clearFocus()
	}

	/**
	 * Works like updateStartDateAndClearFocus, but for the end field.
	 */
	fun updateEndDateAndClearFocus(date: Calendar?) {
		date?.let {
			binding.editTextEventEnd.apply {
				setText(
					getString(
						R.string.events_search_date_and_hour,
						it.get(Calendar.DAY_OF_MONTH),
						it.get(Calendar.MONTH) + 1,
						it.get(Calendar.YEAR),
						it.get(Calendar.HOUR_OF_DAY),
						it.get(Calendar.MINUTE)
					)
				)
				clearFocus()
			}
		} ?: binding.editTextEventEnd.clearFocus()
	}

	private fun updateChannelSelected(deviceAndChannelNames: Pair<String, String>) {
		binding.editTextChannel.apply {
			// The second element comes first, so Pair("A", "B") is shown as "B - A".
			val channelAndDeviceName = "${deviceAndChannelNames.second} - ${deviceAndChannelNames.first}"
			setText(channelAndDeviceName)
			clearFocus()
		}
	}

	fun clearChannelSelectedFocus() {
		binding.editTextChannel.clearFocus()
	}

	/**
	 * The chip's text comes from toString and its icon from chipIconResource. The chip is updated
	 * before the listener is told, and the same pattern repeats for the other four attributes.
	 */
	internal fun onGenderClicked(gender: FaceEventFilters.Gender) {
		binding.attributesGenderChip.apply {
			text = gender.toString()
			chipIcon = AppCompatResources.getDrawable(requireActivity(), gender.chipIconResource)
		}

		listener.onGenderFilterSelected(gender)
	}

	internal fun onAgeClicked(age: FaceEventFilters.Age) {
		binding.attributesAgeChip.apply {
			text = age.toString()
			chipIcon = AppCompatResources.getDrawable(requireActivity(), age.chipIconResource)
		}

		listener.onAgeFilterSelected(age)
	}

	internal fun onBeardClicked(beard: FaceEventFilters.Beard) {
		binding.attributesBeardChip.apply {
			text = beard.toString()
			chipIcon = AppCompatResources.getDrawable(requireActivity(), beard.chipIconResource)
		}

		listener.onBeardFilterSelected(beard)
	}

	internal fun onGlassesClicked(glasses: FaceEventFilters.Glasses) {
		binding.attributesGlassesChip.apply {
			text = glasses.toString()
			chipIcon = AppCompatResources.getDrawable(requireActivity(), glasses.chipIconResource)
		}

		listener.onGlassesFilterSelected(glasses)
	}

	internal fun onMaskClicked(mask: FaceEventFilters.Mask) {
		binding.attributesMaskChip.apply {
			text = mask.toString()
			chipIcon = AppCompatResources.getDrawable(requireActivity(), mask.chipIconResource)
		}

		listener.onMaskFilterSelected(mask)
	}

	companion object {
		const val TAG = "FaceDetectionEventsSearchFragment"
		private const val SELECTED_CHANNEL = "SELECTED_CHANNEL"

		/**
		 * A Bundle is always attached as arguments. It stays empty when selectedChannel is null,
		 * which makes selectedChannel read back as null.
		 */
		fun newInstance(
			selectedChannel: ChannelPair? = null
		) = FaceDetectionEventsSearchFragment().apply {
			arguments = bundleOf().apply {
				selectedChannel?.let {
					putParcelable(SELECTED_CHANNEL, it)
				}
			}
		}
	}

	/**
	 * The host activity must implement this interface. The first three callbacks fire when a field
	 * gains focus, and the rest fire after an attribute is picked in the bottom sheet.
	 */
	interface FaceDetectionSearchListener {
		fun onEventStartClicked()
		fun onEventEndClicked()
		fun onChannelClicked()
		fun onGenderFilterSelected(gender: FaceEventFilters.Gender)
		fun onAgeFilterSelected(age: FaceEventFilters.Age)
		fun onBeardFilterSelected(beard: FaceEventFilters.Beard)
		fun onGlassesFilterSelected(glasses: FaceEventFilters.Glasses)
		fun onMaskFilterSelected(mask: FaceEventFilters.Mask)
	}
}
