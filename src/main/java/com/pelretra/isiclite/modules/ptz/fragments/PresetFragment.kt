/*
 * Sends the preset number typed into a text field to ptzPreset on the activity-scoped
 * PlaybackViewModel, triggered by either the go button or the keyboard Done action. Both paths
 * call goToPreset and then resetRelayTimer, and goToPreset sends nothing when getPresetId rejects
 * the text. The field is emptied whenever it gains focus, so each entry starts blank.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentPresetBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.video.PlaybackViewModel
import com.pelretra.isiclite.utils.extensions.showSnackbar
import com.pelretra.isiclite.utils.extensions.hasOnlyNumbers

class PresetFragment : BaseFragment() {

    private lateinit var binding: FragmentPresetBinding
    private lateinit var viewModel: PlaybackViewModel

    companion object {
        fun newInstance() = PresetFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPresetBinding.inflate(layoutInflater, container, false)
        viewModel = ViewModelProvider(requireActivity())[PlaybackViewModel::class.java]
        setupListeners()

        return binding.root
    }

    private fun setupListeners() {
        binding.goToPresetButton.setOnClickListener {
            goToPreset()
            viewModel.resetRelayTimer()
        }
        binding.editTextPreset.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    goToPreset()
                    viewModel.resetRelayTimer()
                }
                // Returning false lets the keyboard's default Done handling continue. Any other
                // action does nothing here.
                return@setOnEditorActionListener false
            }
            setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    binding.editTextPreset.text?.clear()
                }
            }
        }
    }

    private fun goToPreset() {
        val presetId = getPresetId()
        presetId?.let {
            viewModel.ptzPreset(it)
        }
    }

    /**
     * Input "7" yields 7 and moves to that preset, while "7b" fails hasOnlyNumbers, shows
     * ptz_preset_error and yields null. clearFocus runs first and does not trigger the clearing
     * listener, because that listener acts only when focus is gained.
     */
    private fun getPresetId(): Int? {
        binding.editTextPreset.clearFocus()
        val inputValue = binding.editTextPreset.text.toString()
        if (inputValue.hasOnlyNumbers()) {
            return inputValue.toInt()
        } else {
            requireContext().showSnackbar(getString(R.string.ptz_preset_error))
            return null
        }
    }
}
