/*
 * Turns taps on the on-screen-menu buttons into calls on the activity-scoped PlaybackViewModel,
 * one ptz call per button. onCreateView inflates the binding and fetches the view model before it
 * wires the listeners, because each listener reads both lateinit fields. Every listener makes its
 * ptz call first and calls resetRelayTimer second.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.databinding.FragmentOsdMenuBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.video.PlaybackViewModel

class OsdMenuFragment : BaseFragment() {

    private lateinit var binding: FragmentOsdMenuBinding
    private lateinit var viewModel: PlaybackViewModel

    companion object {
        fun newInstance() = OsdMenuFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOsdMenuBinding.inflate(layoutInflater, container, false)
        // Scoping to requireActivity gives this fragment the same PlaybackViewModel instance as
        // the sibling PTZ fragments in this activity, so commands from all of them reach one
        // object. It throws if the fragment is not attached.
        viewModel = ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]
        setupListeners()

        return binding.root
    }

    private fun setupListeners() {
        // No listener checks state or debounces, so each tap sends exactly one command, and
        // repeated taps resend it.
        binding.exitOsdMenuButton.setOnClickListener {
            viewModel.ptzCloseOsdMenu()
            viewModel.resetRelayTimer()
        }

        binding.enterOsdMenuButton.setOnClickListener {
            viewModel.ptzOpenOsdMenu()
            viewModel.resetRelayTimer()
        }

        binding.menuOsdOk.setOnClickListener {
            viewModel.ptzOkOsdMenu()
            viewModel.resetRelayTimer()
        }

        binding.menuOsdArrowLeft.setOnClickListener {
            viewModel.ptzArrowLeftOsdMenu()
            viewModel.resetRelayTimer()
        }

        binding.menuOsdArrowUp.setOnClickListener {
            viewModel.ptzArrowUpOsdMenu()
            viewModel.resetRelayTimer()
        }

        binding.menuOsdArrowRight.setOnClickListener {
            viewModel.ptzArrowRightOsdMenu()
            viewModel.resetRelayTimer()
        }

        binding.menuOsdArrowDown.setOnClickListener {
            viewModel.ptzArrowDownOsdMenu()
            viewModel.resetRelayTimer()
        }

    }
}
