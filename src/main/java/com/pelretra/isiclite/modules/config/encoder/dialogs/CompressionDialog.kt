/*
 * Lets the user pick one video compression from a list and passes the choice, with the stream
 * flag, to the hosting activity if it implements EncoderListener. newInstance packs the list as
 * Gson JSON, the current selection as a Parcelable and the stream flag into the arguments, and
 * onCreateDialog unpacks each in that same form. The dialog registers itself with
 * CompressionAdapter as its CompressionDialogListener. onCompressionChecked keeps
 * selectedCompression and the adapter's selection in step. Save reports selectedCompression, which
 * stays null if no selection was passed in and none was checked.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.CompressionListDialogBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.modules.config.encoder.EncoderListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.adapters.CompressionAdapter
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.CompressionDialogListener

class CompressionDialog : AppCompatDialogFragment(), CompressionDialogListener {

    companion object {
        const val TAG = "VideoCompressionDialog"
        private const val COMPRESSIONS = "Compressions"
        private const val VIDEO_COMPRESSION_SELECTED = "VideoCompressionSelected"
        private const val IS_MAIN_STREAM = "IsMainStream"
        /**
         * The TypeToken keeps the element type ArrayList<VideoCompression>, so Gson rebuilds
         * VideoCompression items when it reads the list back, not generic maps.
         */
        private val videoCompressionsBaseType = object : TypeToken<ArrayList<VideoCompression>>() {}.type

        fun newInstance(
            compressions: ArrayList<VideoCompression>?,
            selectedCompression: VideoCompression?,
            isMainStream: Boolean?,
        ): CompressionDialog {
            val bundle = Bundle().apply {
                // Each null argument is left out of the bundle, so the defaults in onCreateDialog
                // apply: an empty list, no selection and main stream true.
                compressions?.let {
                    putString(COMPRESSIONS, Gson().toJson(it, videoCompressionsBaseType))
                }
                selectedCompression?.let { putParcelable(VIDEO_COMPRESSION_SELECTED, it) }
                isMainStream?.let { putBoolean(IS_MAIN_STREAM, it) }
            }

            return CompressionDialog().apply { arguments = bundle }
        }
    }

    private lateinit var binding: CompressionListDialogBinding
    private lateinit var compressionAdapter: CompressionAdapter
    private var selectedCompression: VideoCompression? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        activity?.run {
            isCancelable = false
            // Arguments as a whole are required, unlike the single keys, which all have defaults.
            val bundle = arguments ?: throw IllegalArgumentException("Arguments cannot be null")
            val isMainStream = bundle.getBoolean(IS_MAIN_STREAM, true)

            val json = bundle.getString(COMPRESSIONS)
            // If COMPRESSIONS was absent, json is null, Gson returns null and the list is empty.
            val compressions: ArrayList<VideoCompression> =
                Gson().fromJson(json, videoCompressionsBaseType) ?: ArrayList()
            // This must be read before setupView, which preselects it in the adapter.
            selectedCompression = bundle.getParcelable(VIDEO_COMPRESSION_SELECTED)

            setupView(compressions)

            val listener = this@run as? EncoderListener
            MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setView(binding.root)
                .setPositiveButton(R.string.save) { _, _ ->
                    listener?.onCompressionSaved(selectedCompression, isMainStream)
                    dismiss()
                }
                .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }.create()
        } ?: throw IllegalArgumentException("Activity cannot be null")

    fun setupView(compressions: ArrayList<VideoCompression>) {
        binding = CompressionListDialogBinding.inflate(LayoutInflater.from(context))

        val linearLayoutManager = LinearLayoutManager(activity as Context, RecyclerView.VERTICAL, false)
        compressionAdapter = CompressionAdapter(this)
        selectedCompression?.let {
            compressionAdapter.setSelectedCompression(it)
        }
        // Rows are ordered from highest value to lowest, so values 3, 1, 2 are listed as 3, 2, 1.
        compressionAdapter.submitList(compressions.sortedByDescending { it.value })

        binding.compressionList.apply {
            setHasFixedSize(true)
            this.layoutManager = linearLayoutManager
            this.adapter = compressionAdapter
        }
    }

    /**
     * Updates the adapter's selection, then the field that Save reads, then rebinds every row so
     * each one is redrawn against the new choice.
     */
    override fun onCompressionChecked(newSelection: VideoCompression) {
        compressionAdapter.setSelectedCompression(newSelection)
        selectedCompression = newSelection
        compressionAdapter.notifyDataSetChanged()
    }
}
