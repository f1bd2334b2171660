/*
 * Lets the user type a tour number and start or stop that tour through PlaybackViewModel. Both
 * buttons and the keyboard Done action go through getTourId, which checks the field and subtracts
 * one before ptzTourStart or ptzTourStop is called. Each action also calls resetRelayTimer, even
 * when the number is rejected.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentTourBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.video.PlaybackViewModel
import com.pelretra.isiclite.utils.extensions.hasOnlyNumbers
import com.pelretra.isiclite.utils.extensions.showSnackbar

class TourFragment : BaseFragment(){
    private lateinit var binding: FragmentTourBinding
    private lateinit var viewModel: PlaybackViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTourBinding.inflate(layoutInflater, container, false)
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // this one instance.
        viewModel = ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
        setupListeners()

        return binding.root
    }

    private fun setupListeners() {
        binding.startTourButton.setOnClickListener {
            startTour()
            viewModel.resetRelayTimer()
        }

        binding.stopTourButton.setOnClickListener {
            stopTour()
            viewModel.resetRelayTimer()
        }

        binding.editTextTour.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startTour()
                viewModel.resetRelayTimer()
            }
            // Returning false leaves the event unconsumed, so the default editor handling for Done
            // still runs.
            false
        }

        // Clears the field whenever it gains focus, so the next number typed replaces the last
        // one.
        binding.editTextTour.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.editTextTour.text?.clear()
            }
        }
    }

    private fun startTour() {
        val tourId = getTourId()
        if (tourId != null) {
            viewModel.ptzTourStart(tourId)
        }
    }

    private fun stopTour() {
        val tourId = getTourId()
        if (tourId != null) {
            viewModel.ptzTourStop(tourId)
        }
    }

    private fun getTourId() : Int? {
        // Focus is dropped before the text is read. The focus listener clears only on gaining
        // focus, so the typed value is still there to read.
        binding.editTextTour.clearFocus()
        val tourId = binding.editTextTour.text.toString()

        if(tourId.hasOnlyNumbers()) {
            // The typed number is shifted down by one before it is passed on, so an entry of "3"
            // is sent as 2.
            return tourId.toInt() - 1
        } else {
            // On invalid input a snackbar is shown and null is returned, so the caller skips the
            // PTZ call.
            requireContext().showSnackbar(getString(R.string.ptz_tour_error))
        }

        return null
    }

    companion object {
        fun newInstance(): TourFragment {
            return TourFragment()
        }
    }
}
