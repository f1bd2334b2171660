/*
 * Maps two buttons to ptzPanStart and ptzPanStop on the activity-scoped PlaybackViewModel, and
 * each tap is followed by resetRelayTimer. The listeners are attached in onCreateView after
 * binding and viewModel are assigned, because both fields are lateinit and would throw if read
 * earlier.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.databinding.FragmentPanBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.video.PlaybackViewModel

class PanFragment : BaseFragment() {

    private lateinit var binding: FragmentPanBinding
    private lateinit var viewModel: PlaybackViewModel

    companion object {
        fun newInstance() = PanFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPanBinding.inflate(layoutInflater, container, false)
        viewModel = ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]

        setupListeners()

        return binding.root
    }

    private fun setupListeners() {
        // Stop and start are independent taps. Nothing here tracks whether panning is running, so
        // pressing either button again resends the same command.
        binding.stopPanButton.setOnClickListener {
            viewModel.ptzPanStop()
            viewModel.resetRelayTimer()
        }

        binding.startPanButton.setOnClickListener {
            viewModel.ptzPanStart()
            viewModel.resetRelayTimer()
        }
    }
}
