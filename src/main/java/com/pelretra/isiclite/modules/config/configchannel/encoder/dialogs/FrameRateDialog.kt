/*
 * Lets the user choose a frame rate from a list of integers for one stream. It reports the rate,
 * with the stream flag, to the hosting activity through EncoderConfigListener. newInstance stores
 * the list, the current rate and the flag. onCreateDialog reads them and sets selectedFps before
 * setupView, so the adapter and the initial scroll both see it. onFrameChecked updates both the
 * field and the adapter whenever a row is checked.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FrameRateDialogBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters.FrameRateAdapter
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.FrameDialogListener

class FrameRateDialog : AppCompatDialogFragment(), FrameDialogListener {

    private lateinit var binding: FrameRateDialogBinding
    private lateinit var frameRateAdapter: FrameRateAdapter
    private var selectedFps = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false
        val arguments = arguments ?: throw IllegalArgumentException("Arguments cannot be null")

        val listener = activity as? EncoderConfigListener

        // Missing keys give an empty list, isMainStream false, and a selection of 0.
        val frameRateList = arguments.getIntArray(FRAME_RATE_LIST) ?: intArrayOf()
        val isMainStream = arguments.getBoolean(IS_MAIN_STREAM)
        selectedFps = arguments.getInt(FRAME_RATE_SELECTED)
        setupView(frameRateList)
        return MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                listener?.onFrameRateSelected(selectedFps, isMainStream)
                dismiss()
            }
            .setNegativeButton(R.string.cancel_upper) { _, _ ->
                dismiss()
            }
            .create()
    }

    private fun setupView(fpsList: IntArray) {
        binding = FrameRateDialogBinding.inflate(LayoutInflater.from(context))
        val manager = LinearLayoutManager(activity as Context, RecyclerView.VERTICAL, false)
        // Aims at index selectedFps - 1; for example, 15 fps scrolls row 14 to the top. This lines
        // up with the selected value when the list runs 1, 2, 3 and so on. The layout manager
        // holds the scroll until the RecyclerView first lays out.
        manager.scrollToPositionWithOffset(selectedFps - 1, 0)
        frameRateAdapter = FrameRateAdapter(this)
        frameRateAdapter.selectedFps = selectedFps
        val adapterFrameRates = fpsList.toList()
        frameRateAdapter.submitList(adapterFrameRates)
        binding.frameRateList.apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = frameRateAdapter
        }
    }

    /**
     * Called by the adapter when a row is checked. Save sends selectedFps, and the full refresh
     * redraws every row against the new value.
     */
    override fun onFrameChecked(newSelection: Int) {
        selectedFps = newSelection
        frameRateAdapter.selectedFps = newSelection
        frameRateAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "FrameRateDialog"
        private const val FRAME_RATE_SELECTED = "FrameRateSelected"
        private const val FRAME_RATE_LIST = "FrameRateList"
        private const val IS_MAIN_STREAM = "IsMainStream"

        fun newInstance(
            fpsList: IntArray, selectedFps: Int, isMainStream: Boolean
        ): FrameRateDialog {
            // All three values are always stored, so the defaults read in onCreateDialog never
            // apply to instances made here.
            val bundle = bundleOf()
            bundle.putIntArray(FRAME_RATE_LIST, fpsList)
            bundle.putInt(FRAME_RATE_SELECTED, selectedFps)
            bundle.putBoolean(IS_MAIN_STREAM, isMainStream)
            return FrameRateDialog().apply {
                arguments = bundle
            }
        }
    }
}
