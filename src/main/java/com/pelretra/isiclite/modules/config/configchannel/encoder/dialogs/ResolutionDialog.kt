/*
 * Shows a non-cancelable list dialog where the user picks one video resolution and reports the
 * pick to the hosting activity, tagged with the main-stream flag. newInstance packs the candidate
 * list as Gson JSON, the current selection as a Parcelable and the flag into the arguments.
 * onCreateDialog unpacks them, and setupView hands the sorted list and the selection to
 * ResolutionAdapter. Row taps come back through onResolutionChecked, which keeps the dialog's and
 * the adapter's selection in step until Save passes it on.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs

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
import com.pelretra.isiclite.databinding.ResolutionListDialogBinding
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.adapters.ResolutionAdapter
import com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs.listeners.ResolutionDialogListener
import java.lang.reflect.Type

class ResolutionDialog : AppCompatDialogFragment(), ResolutionDialogListener {
    private lateinit var resolutionAdapter: ResolutionAdapter
    private lateinit var binding: ResolutionListDialogBinding
    /**
     * Starts as the selection from the arguments and then follows row taps; it stays null if none
     * was passed and no row is tapped, and Save then reports null.
     */
    private var selectedResolution: VideoResolution? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = activity ?: throw IllegalArgumentException("Activity cannot be null")
        isCancelable = false
        val argument = arguments ?: throw IllegalArgumentException("Arguments cannot be null")
        // A missing flag, as when newInstance got null, counts as the main stream.
        val isMainStream = argument.getBoolean(IS_MAIN_STREAM, true)
        // An absent string makes Gson return null, which is replaced by an empty list, so the
        // dialog still opens, just with no rows.
        val resolution = Gson().fromJson<ArrayList<VideoResolution>>(argument.getString(RESOLUTIONS), videoResolutionsBaseType) ?: ArrayList()
        // Read before setupView, which copies it into the adapter.
        selectedResolution = argument.getParcelable(RESOLUTION_SELECTED)
        setupView(resolution)
        // If the activity does not implement EncoderConfigListener, Save only closes the dialog.
        val listener = activity as? EncoderConfigListener
        return MaterialAlertDialogBuilder(act, R.style.AlertDialogTheme)
                .setView(binding.root)
                .setPositiveButton(R.string.save) { _, _ ->
                    listener?.onResolutionSaved(selectedResolution, isMainStream)
                    dismiss()
                }
                .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }
                .create()
    }

    private fun setupView(resolutions: ArrayList<VideoResolution>) {
        // Must run before the builder in onCreateDialog uses binding.root.
        binding = ResolutionListDialogBinding.inflate(LayoutInflater.from(context))
        val layoutManager = LinearLayoutManager(activity as Context, RecyclerView.VERTICAL, false)
        resolutionAdapter = ResolutionAdapter(this)
        selectedResolution?.let {
            resolutionAdapter.selectedResolution = it
        }
        // Sorts a copy by VideoResolution's natural ordering, so the row order does not depend on
        // the order passed in.
        resolutionAdapter.submitList(resolutions.toList().sorted())
        binding.resolutionList.apply {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            adapter = resolutionAdapter
        }
    }

    override fun onResolutionChecked(newSelection: VideoResolution) {
        selectedResolution = newSelection
        resolutionAdapter.selectedResolution = newSelection
        // Rebinds every row, so the previously checked row is redrawn as unchecked, not just the
        // new one.
        resolutionAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "ResolutionDialog"
        private const val RESOLUTIONS = "Resolutions"
        private const val RESOLUTION_SELECTED = "ResolutionSelected"
        private const val IS_MAIN_STREAM = "IsMainStream"

        /**
         * Captures the generic ArrayList<VideoResolution> type, which Kotlin erases at runtime;
         * both serialization in newInstance and parsing in onCreateDialog use it.
         */
        private val videoResolutionsBaseType: Type = object : TypeToken<ArrayList<VideoResolution>>() {}.type

        /**
         * Null arguments are left out of the bundle, so onCreateDialog falls back to an empty
         * list, no selection and the main stream.
         */
        fun newInstance(resolutions: ArrayList<VideoResolution>?, selectedResolution: VideoResolution?, isMainStream: Boolean?): ResolutionDialog {
            val args = Bundle()
            resolutions?.let { args.putString(RESOLUTIONS, Gson().toJson(it, videoResolutionsBaseType)) }
            selectedResolution?.let { args.putParcelable(RESOLUTION_SELECTED, it) }
            isMainStream?.let { args.putBoolean(IS_MAIN_STREAM, it) }
            return ResolutionDialog().apply { arguments = args }
        }
    }
}
