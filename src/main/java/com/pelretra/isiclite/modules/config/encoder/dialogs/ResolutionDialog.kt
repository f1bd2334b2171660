/*
 * Shows a non-cancelable dialog with a single-choice list of video resolutions and reports the
 * chosen one to the hosting activity. newInstance packs the list as JSON, the preselected
 * resolution as a parcelable and the stream flag into the fragment arguments. onCreateDialog
 * unpacks them, and setupView inflates the binding and hands a sorted copy of the list to
 * ResolutionAdapter. The adapter calls back onResolutionChecked as the user taps rows, and Save
 * passes the latest selection and the stream flag to the activity.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs

import android.app.Dialog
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
import com.pelretra.isiclite.modules.config.encoder.EncoderListener
import com.pelretra.isiclite.modules.config.encoder.dialogs.adapters.ResolutionAdapter
import com.pelretra.isiclite.modules.config.encoder.dialogs.listeners.ResolutionDialogListener
import java.lang.reflect.Type
import java.util.Objects

class ResolutionDialog : AppCompatDialogFragment(), ResolutionDialogListener {

    /**
     * Current pick. It starts from the arguments, is replaced by onResolutionChecked and is read
     * on Save; it stays null if nothing was preselected or tapped, and Save then reports null.
     */
    private var selectedResolution: VideoResolution? = null
    private lateinit var resolutionAdapter: ResolutionAdapter

    private lateinit var binding: ResolutionListDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            // Back presses and outside touches do not close the dialog, so only Save or Cancel end
            // it.
            isCancelable = false

            arguments?.let { args ->
                val isMainStream = args.getBoolean(IS_MAIN_STREAM, true)
                // The list travels as JSON and is read back with the shared TypeToken, so both
                // sides must use videoResolutionsBaseType. A missing RESOLUTIONS key gives a null
                // string here, and the list is then empty.
                val resolutions = Gson().fromJson<ArrayList<VideoResolution>>(args.getString(RESOLUTIONS), videoResolutionsBaseType) ?: ArrayList()
                // An absent key yields null, which leaves the adapter's own default selection
                // untouched in setupView.
                selectedResolution = args.getParcelable(RESOLUTION_SELECTED)
                // Must run before the builder below reads binding.root, because binding is
                // lateinit and is only assigned inside setupView.
                setupView(resolutions)

                // Safe cast: if the host activity does not implement EncoderListener, Save still
                // dismisses but reports nothing.
                val listener = it as? EncoderListener
                // This return leaves onCreateDialog directly from inside both let blocks, so the
                // throws below run only when arguments or activity is null.
                return MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme)
                        .setView(binding.root)
                        .setPositiveButton(R.string.save) { _, _ ->
                            listener?.onResolutionSaved(selectedResolution, isMainStream)
                            dismiss()
                        }
                        .setNegativeButton(R.string.cancel_upper) { _, _ ->
                            dismiss()
                        }
                        .create()
            } ?: throw IllegalArgumentException("Arguments cannot be null")
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView(resolutions: ArrayList<VideoResolution>) {
        binding = ResolutionListDialogBinding.inflate(LayoutInflater.from(context))

        // Throws a NullPointerException with this message if the fragment is not attached to an
        // activity.
        val context = Objects.requireNonNull(activity, "null cannot be cast to non-null type android.content.Context")
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        resolutionAdapter = ResolutionAdapter(this)

        // The adapter's selection is only overwritten when a preselected value was passed in.
        selectedResolution?.let {
            resolutionAdapter.selectedResolution = it
        }
        // sorted() orders the list by VideoResolution's own compareTo and leaves the caller's list
        // unchanged.
        resolutionAdapter.submitList(resolutions.sorted())

        // resolutionList is nullable in the generated binding; if it is absent, these calls do
        // nothing and the list stays empty.
        binding.resolutionList?.setHasFixedSize(true)
        binding.resolutionList?.layoutManager = layoutManager
        binding.resolutionList?.adapter = resolutionAdapter

    }

    /**
     * Called by the adapter when a row is checked. The full refresh rebinds every row so that the
     * previously checked one is cleared.
     */
    override fun onResolutionChecked(newSelection: VideoResolution) {
        selectedResolution = newSelection
        resolutionAdapter.selectedResolution = newSelection
        resolutionAdapter.notifyDataSetChanged()
    }

    companion object {
        const val TAG = "ResolutionDialog"

        private const val RESOLUTIONS = "Resolutions"
        private const val RESOLUTION_SELECTED = "ResolutionSelected"
        private const val IS_MAIN_STREAM = "IsMainStream"

        /**
         * The TypeToken keeps the element type that erasure would drop, so Gson can rebuild
         * ArrayList<VideoResolution> rather than generic maps.
         */
        private val videoResolutionsBaseType: Type = object : TypeToken<ArrayList<VideoResolution>>() {}.type

        /**
         * A null argument leaves its key out. The dialog then reads a missing list as empty, a
         * missing selection as null and a missing stream flag as true.
         */
        fun newInstance(resolutions: ArrayList<VideoResolution>?,
                        selectedResolution: VideoResolution?,
                        isMainStream: Boolean?) = ResolutionDialog().apply {
            val bundle = Bundle()

            resolutions?.let {
                bundle.putString(RESOLUTIONS, Gson().toJson(it, videoResolutionsBaseType))
            }

            selectedResolution?.let {
                bundle.putParcelable(RESOLUTION_SELECTED, it)
            }

            isMainStream?.let {
                bundle.putBoolean(IS_MAIN_STREAM, it)
            }

            arguments = bundle
        }
    }
}
