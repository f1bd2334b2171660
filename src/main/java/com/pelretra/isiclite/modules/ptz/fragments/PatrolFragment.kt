/*
 * Reads a patrol number typed into a text field and sends it to the activity-scoped
 * PlaybackViewModel as a start or stop command. The start button, the stop button and the keyboard
 * Done action all go through getPatrolId. It validates the text and, when the text is rejected,
 * shows a snackbar and returns no id. Focusing the field wipes its previous value so a new number
 * can be typed.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentPatrolBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.video.PlaybackViewModel
import com.pelretra.isiclite.utils.extensions.showSnackbar
import com.pelretra.isiclite.utils.extensions.hasOnlyNumbers

class PatrolFragment : BaseFragment() {

    private lateinit var binding: FragmentPatrolBinding
    private lateinit var viewModel: PlaybackViewModel

    companion object {
        fun newInstance() = PatrolFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPatrolBinding.inflate(layoutInflater, container, false)
        viewModel = ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]
        setupListeners()

        return binding.root
    }

    private fun setupListeners() {
        binding.startPatrolButton.setOnClickListener {
            startPatrol()
            // resetRelayTimer runs even when getPatrolId rejected the input and no command was
            // sent.
            viewModel.resetRelayTimer()
        }
        binding.stopPatrolButton.setOnClickListener {
            stopPatrol()
            viewModel.resetRelayTimer()
        }
        binding.editTextPatrol.apply {
            // Returning false leaves the action unconsumed, so the keyboard's default Done
            // handling still runs after the patrol starts. Other actions are ignored.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    startPatrol()
                    viewModel.resetRelayTimer()
                }
                return@setOnEditorActionListener false
            }
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    binding.editTextPatrol.text?.clear()
                }
            }
        }
    }

    private fun startPatrol() {
        val patrolId = getPatrolId()
        patrolId?.let {
            viewModel.ptzPatrolStart(it)
        }
    }

    private fun stopPatrol() {
        val patrolId = getPatrolId()
        patrolId?.let {
            viewModel.ptzPatrolStop(it)
        }
    }

    /**
     * For the text "12" this returns 12, while "a3" shows ptz_patrol_error and returns null, so
     * callers skip the command. Focus is cleared before the read, and that does not wipe the text,
     * because the focus listener clears only when focus is gained.
     */
    private fun getPatrolId(): Int? {
        binding.editTextPatrol.clearFocus()
        val inputValue = binding.editTextPatrol.text.toString()
        if (inputValue.hasOnlyNumbers()) {
            return inputValue.toInt()
        } else {
            requireContext().showSnackbar(getString(R.string.ptz_patrol_error))
            return null
        }
    }
}
