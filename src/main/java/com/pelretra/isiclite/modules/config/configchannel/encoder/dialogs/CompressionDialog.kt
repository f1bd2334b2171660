/*
 * Lets the user pick one video compression for one stream and reports the choice to the hosting
 * activity through EncoderConfigListener. newInstance packs the arguments: the offered list as
 * JSON, the current choice as a Parcelable, and the stream flag. onCreateDialog unpacks them and
 * fills a RecyclerView via setupView. As rows are checked, onCompressionChecked keeps
 * selectedCompression in step with the adapter. Save passes the last selection, which may be null,
 * while Cancel reports nothing.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.CompressionListDialogBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters.CompressionAdapter
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.CompressionDialogListener

class CompressionDialog : AppCompatDialogFragment(), CompressionDialogListener {

    private lateinit var binding: CompressionListDialogBinding
    private lateinit var compressionAdapter: CompressionAdapter
    private var selectedCompression: VideoCompression? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false
        val arguments = arguments ?: throw IllegalArgumentException("Arguments cannot be null")
        // Defaults to the main stream when newInstance was given a null flag and left the key out.
        val isMainStream = arguments.getBoolean(IS_MAIN_STREAM, true)

        // The list travels as JSON because newInstance stores it as a string; if that key was
        // never set the list is empty.
        val videoCompressions = Gson().fromJson<ArrayList<VideoCompression>>(
            arguments.getString(COMPRESSIONS),
            videoCompressionsBaseType
        ) ?: ArrayList()
        // Set before setupView so the adapter is built with the preselected value. It is null when
        // none was passed.
        selectedCompression =
            arguments.getParcelable(VIDEO_COMPRESSION_SELECTED)
        setupView(videoCompressions)

        val listener = activity as? EncoderConfigListener

        return MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
            .setView(binding.root)
            .setPositiveButton(R.string.save) { _, _ ->
                listener?.onCompressionSaved(selectedCompression, isMainStream)
                dismiss()
            }
            .setNegativeButton(R.string.cancel_upper) { _, _ ->
                dismiss()
            }
            .create()
    }

    fun setupView(compressions: ArrayList<VideoCompression>) {
        binding = CompressionListDialogBinding.inflate(LayoutInflater.from(context))

        val manager = LinearLayoutManager(activity as Context, RecyclerView.VERTICAL, false)
        compressionAdapter = CompressionAdapter(this)
        selectedCompression?.let {
            compressionAdapter.selectedCompression = it
        }
        // Sorts highest value first, so values 1, 3, 2 appear as 3, 2, 1.
        compressionAdapter.submitList(compressions.sortedByDescending { it.value })
        binding.compressionList.apply {
            setHasFixedSize(true)
            layoutManager = manager
            adapter = compressionAdapter
        }
    }

    /**
     * Called by the adapter when a row is checked. The dialog keeps its own copy because Save
     * reads selectedCompression, and the full refresh rebinds every row against the new selection.
     */
    override fun onCompressionChecked(newSelection: VideoCompression) {
        selectedCompression = newSelection
        compressionAdapter.selectedCompression = newSelection
        compressionAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "VideoCompressionDialog"
        /**
         * The TypeToken keeps the element type at runtime, so Gson rebuilds VideoCompression
         * objects instead of generic maps.
         */
        private val videoCompressionsBaseType =
            object : TypeToken<ArrayList<VideoCompression>>() {}.type
        private const val COMPRESSIONS = "Compressions"
        private const val VIDEO_COMPRESSION_SELECTED = "VideoCompressionSelected"
        private const val IS_MAIN_STREAM = "IsMainStream"

        fun newInstance(
            compressions: ArrayList<VideoCompression>?,
            selectedCompression: VideoCompression?,
            isMainStream: Boolean?
        ): CompressionDialog {
            // Each null argument leaves its key out of the bundle. onCreateDialog then treats a
            // missing key as an empty list, no selection, or the main stream.
            val bundle = bundleOf()
            compressions?.let {
                bundle.putString(COMPRESSIONS, Gson().toJson(it, videoCompressionsBaseType))
            }
            selectedCompression?.let { bundle.putParcelable(VIDEO_COMPRESSION_SELECTED, it) }
            isMainStream?.let { bundle.putBoolean(IS_MAIN_STREAM, it) }
            return CompressionDialog().apply {
                arguments = bundle
            }
        }
    }
}
