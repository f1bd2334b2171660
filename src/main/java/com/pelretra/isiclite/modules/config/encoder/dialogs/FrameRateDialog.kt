/*
 * Lets the user pick a frame rate from an int list and passes it, with the stream flag, to the
 * hosting activity if it implements EncoderListener. newInstance writes the list, the current rate
 * and the flag into the arguments. onCreateDialog reads them back, stores the rate in selectedFps
 * and builds the list view from it. FrameRateAdapter gets this dialog as its FrameDialogListener,
 * and onFrameChecked keeps selectedFps and the adapter's selection in step, so Save reports the
 * last rate checked.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FrameRateDialogBinding
import com.pelretra.isiclite.modules.config.encoder.EncoderListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.adapters.FrameRateAdapter
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.FrameDialogListener

class FrameRateDialog : AppCompatDialogFragment(), FrameDialogListener {

    companion object {
        const val TAG = "FrameRateDialog"
        private const val FRAME_RATE_LIST = "FrameRateList"
        private const val IS_MAIN_STREAM = "IsMainStream"
        private const val FRAME_RATE_SELECTED = "FrameRateSelected"

        fun newInstance(
            fpsList: IntArray,
            selectedFps: Int,
            isMainStream: Boolean,
        ): FrameRateDialog {
            val bundle = Bundle().apply {
                putIntArray(FRAME_RATE_LIST, fpsList)
                putInt(FRAME_RATE_SELECTED, selectedFps)
                putBoolean(IS_MAIN_STREAM, isMainStream)
            }
            return FrameRateDialog().apply { arguments = bundle }
        }
    }

    private lateinit var binding: FrameRateDialogBinding
    private var selectedFps = 0
    private lateinit var frameRateAdapter: FrameRateAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        activity?.run host@{
            isCancelable = false
            arguments?.run {
                val listener: EncoderListener? = this@host as? EncoderListener
                // A missing list gives an empty dialog, and a missing flag or rate reads as false
                // or 0.
                val fpsList = getIntArray(FRAME_RATE_LIST) ?: intArrayOf()
                val isMainStream = getBoolean(IS_MAIN_STREAM)
                // This must be set before setupView, which uses it both to scroll and to preselect
                // a row.
                selectedFps = getInt(FRAME_RATE_SELECTED)

                setupView(fpsList)

                MaterialAlertDialogBuilder(this@host, R.style.AlertDialogTheme)
                    .setView(binding.root)
                    .setPositiveButton(R.string.save) { _, _ ->
                        listener?.onFrameRateSelected(selectedFps, isMainStream)
                        dismiss()
                    }
                    .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }
                    .create()
            } ?: throw IllegalArgumentException("Arguments cannot be null")
        } ?: throw IllegalArgumentException("Activity cannot be null")

    private fun setupView(fpsList: IntArray) {
        binding = FrameRateDialogBinding.inflate(LayoutInflater.from(context))

        val userLayoutManager = LinearLayoutManager(activity as Context, RecyclerView.VERTICAL, false)
        // Treats the rate minus one as the row index, so in a list from 1 to 30 with 25 selected,
        // row 24 is placed at the top. The scroll is held as pending and applied at the list's
        // first layout.
        userLayoutManager.scrollToPositionWithOffset(selectedFps - 1, 0)

        frameRateAdapter = FrameRateAdapter(this)
        frameRateAdapter.setSelectedFps(selectedFps)
        frameRateAdapter.submitList(fpsList.toList())

        binding.frameRateList.apply {
            setHasFixedSize(true)
            layoutManager = userLayoutManager
            adapter = frameRateAdapter
        }
    }

    /**
     * The adapter is updated first, then the field read by Save.
     */
    override fun onFrameChecked(newSelection: Int) {
        frameRateAdapter.setSelectedFps(newSelection)
        selectedFps = newSelection
        // Rebinding every row redraws each visible row against the new selection, including the
        // row checked before.
        frameRateAdapter.notifyDataSetChanged()
    }
}
