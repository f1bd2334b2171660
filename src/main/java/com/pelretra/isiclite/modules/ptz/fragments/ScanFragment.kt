/*
 * Lets the user type a scan number and start or stop that scan through PlaybackViewModel. Both
 * buttons and the keyboard Done action go through getScanId, which reads and checks the field,
 * then call ptzScanStart or ptzScanStop. Each action also calls resetRelayTimer, even when the
 * number is rejected.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentScanBinding
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.video.PlaybackViewModel
import com.pelretra.isiclite.utils.extensions.hasOnlyNumbers
import com.pelretra.isiclite.utils.extensions.showSnackbar

class ScanFragment : BaseFragment() {
    private lateinit var binding: FragmentScanBinding
    private lateinit var viewModel: PlaybackViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentScanBinding.inflate(layoutInflater, container, false)
        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // this one instance.
        viewModel = ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)
        setupListeners()

        return binding.root
    }

    private fun setupListeners() {
        binding.startScanButton.setOnClickListener {
            startScan()
            viewModel.resetRelayTimer()
        }

        binding.stopScanButton.setOnClickListener {
            stopScan()
            viewModel.resetRelayTimer()
        }
        
        binding.editTextScan.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                startScan()
                viewModel.resetRelayTimer()
            }
            // Returning false leaves the event unconsumed, so the default editor handling for the
            // action still runs.
            false
        }
        
        // Clears the field whenever it gains focus, so each new entry starts from an empty box.
        binding.editTextScan.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.editTextScan.text?.clear()
            }
        }
    }

    private fun startScan() {
        val scanId = getScanId()
        if (scanId != null) {
            viewModel.ptzScanStart(scanId)
        }
    }

    private fun stopScan() {
        val scanId = getScanId()
        if (scanId != null) {
            viewModel.ptzScanStop(scanId)
        }
    }

    private fun getScanId() : Int? {
        // Focus is dropped before the text is read. The focus listener clears only on gaining
        // focus, so the typed value is still there to read.
        binding.editTextScan.clearFocus()
        val scanId = binding.editTextScan.text.toString()

        if(scanId.hasOnlyNumbers()) {
            return scanId.toInt()
        } else {
            // On invalid input a snackbar is shown and null is returned, so the caller skips the
            // PTZ call.
            requireContext().showSnackbar(getString(R.string.ptz_scan_error))
        }

        return null
    }

    companion object {
        fun newInstance(): ScanFragment {
            return ScanFragment()
        }
    }
}
