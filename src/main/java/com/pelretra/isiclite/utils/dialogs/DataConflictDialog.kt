/*
 * Shows a dialog the user cannot cancel. It asks which copy of conflicting data to keep and passes
 * that choice to DataConflictViewModel. newInstance stores the DataConflictInfo as JSON in the
 * arguments, and onCreateDialog parses it back, labels the first button from the cloud flag, wires
 * both buttons and subscribes to the view model. After that the view model's three LiveData
 * streams drive the dialog: the solving signal locks the buttons, and success or error dismisses
 * it and notifies the host activity.
 */
package com.pelretra.isiclite.utils.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.google.gson.Gson
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.DialogDataConflictBinding
import com.pelretra.isiclite.devices.video.dahua.models.DataConflictInfo
import com.pelretra.isiclite.modules.onboardingPelretraAccount.DataConflictViewModel
import com.pelretra.isiclite.utils.extensions.toSpannableString

class DataConflictDialog : AppCompatDialogFragment() {

    /**
     * Scoped to this fragment by ViewModelProvider(this), so it lives only as long as the dialog
     * fragment.
     */
    private lateinit var viewModel: DataConflictViewModel

    private lateinit var binding: DialogDataConflictBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            // Back presses and outside touches do nothing, so the only dismiss calls are in the
            // solved and error observers.
            isCancelable = false
            // Inflated first because setupView, setupListeners, registerObservers and setView all
            // read the lateinit binding.
            binding = DialogDataConflictBinding.inflate(
                LayoutInflater.from(context)
            )
            viewModel = ViewModelProvider(this)[DataConflictViewModel::class.java]
            val gson = Gson()
            // Gson returns null for a missing argument, which leaves both buttons without any
            // effect.
            val dataConflictInfo = gson.fromJson(arguments?.getString(DATA_CONFLICT_INFO), DataConflictInfo::class.java)
            // A missing flag falls back to false, which gives the local-data icon and label.
            val isFromItbCloud = arguments?.getBoolean(IS_FROM_ITB_CLOUD) ?: false
            setupView(isFromItbCloud)
            setupListeners(dataConflictInfo)
            registerObservers()
            return MaterialAlertDialogBuilder(it)
                .setTitle(R.string.data_conflict)
                .setView(binding.root)
                .create()
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView(isFromItbCloud: Boolean) {
        setupTextView()
        // Only useLocalDataButton changes with the flag, and usePelretraAccountDataButton keeps
        // its layout look.
        if (isFromItbCloud) {
            binding.useLocalDataButton.apply {
                setIconResource(R.drawable.ic_pelretra_cloud_48)
                setText(R.string.use_pelretra_cloud_data)
            }
        } else {
          binding.useLocalDataButton.apply {
              setIconResource(R.drawable.ic_local_data)
              setText(R.string.use_local_data)
          }
        }
    }

    private fun setupTextView() {
        val fullText = getString(R.string.data_conflict_description)
        // The int array resource is passed as the only element of spans.
        val spans = arrayOf(
            (resources.getIntArray(R.array.data_conflict_span))
        )
        binding.dataConflictLabel.text = fullText.toSpannableString(spans = spans)
    }
    
    /**
     * The boolean passed to resolveDataConflict is true only for the Pelretra account button.
     */
    private fun setupListeners(dataConflictInfo: DataConflictInfo?) {
        binding.useLocalDataButton.setOnClickListener { 
            dataConflictInfo?.let {
                viewModel.resolveDataConflict(it, false)
            }
        }
        binding.usePelretraAccountDataButton.setOnClickListener {
            dataConflictInfo?.let {
                viewModel.resolveDataConflict(it, true)
            }
        }
    }

    /**
     * Disabled buttons stop further resolve requests while one is running. The spinner always
     * replaces the local-data button's icon, whichever button was pressed.
     */
    private fun setLoadingState() {
        context?.also { context ->
            val loadingIcon = lazy {
                IndeterminateDrawable.createCircularDrawable(
                    context,
                    CircularProgressIndicatorSpec(
                        context,
                        null,
                        0,
                        R.style.Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall
                    )
                ).apply {
                    // Making the drawable visible with restart set to true starts its animation
                    // from the beginning.
                    setVisible(true, true)
                }
            }
            with(binding) {
                useLocalDataButton.icon = loadingIcon.value
                useLocalDataButton.isEnabled = false
                usePelretraAccountDataButton.isEnabled = false
                usePelretraAccountDataButton.alpha = 0.5f
            }
        }
    }

    private fun registerObservers() {
        // Without this interface on the activity, the dialog still dismisses but no one is told.
        val listener = (activity as? DataConflictListener)
        viewModel.conflictSolvedLiveData.observe(this) {
            dismiss()
            listener?.onConflictSolved()
        }
        viewModel.solvingConflictLiveData.observe(this) {
            setLoadingState()
        }
        viewModel.conflictErrorLiveData.observe(this) {
            dismiss()
            listener?.onConflictError()
        }
    }

    interface DataConflictListener {

        fun onConflictSolved()

        fun onConflictError()

    }

    companion object {

        const val TAG = "DataConflictDialog"

        private const val DATA_CONFLICT_INFO = "DataConflictInfo"
        private const val IS_FROM_ITB_CLOUD = "IsFromItbCloud"

        /**
         * The arguments Bundle survives fragment recreation, and Gson turns DataConflictInfo into
         * a plain string for it.
         */
        fun newInstance(dataConflictInfo: DataConflictInfo, isFromItbCloud: Boolean) = DataConflictDialog().apply {
            arguments = Bundle().apply {
                putString(DATA_CONFLICT_INFO, Gson().toJson(dataConflictInfo, DataConflictInfo::class.java))
                putBoolean(IS_FROM_ITB_CLOUD, isFromItbCloud)
            }
        }

    }

}
