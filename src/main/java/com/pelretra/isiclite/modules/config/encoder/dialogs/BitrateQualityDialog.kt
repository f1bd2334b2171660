/*
 * Shows a non-cancelable dialog for choosing a bitrate mode and a quality level from 1 to 6,
 * seeded from arguments that newInstance packs. setupView inflates the layout and checks the
 * controls for the passed-in type and quality. setupListeners then tracks radio changes in
 * selectedType and dims the quality chips while type 0 is chosen. Save reads the checked chip into
 * selectedQuality and passes the type, the quality and the main-stream flag to the host activity
 * when it implements EncoderListener.
 */
package com.pelretra.isiclite.modules.config.encoder.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.QualityDialogBinding
import com.pelretra.isiclite.modules.config.encoder.EncoderListener

class BitrateQualityDialog : AppCompatDialogFragment() {

    private lateinit var binding: QualityDialogBinding
    /**
     * Stays at -1 only until the arguments are read.
     */
    private var selectedType = -1
    private var selectedQuality = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = activity
        var builder: AlertDialog? = null

        if (dialog != null) {
            isCancelable = false
            val args = arguments
            if (args != null) {
                val isMainStream = args.getBoolean(IS_MAIN_STREAM)
                selectedType = args.getInt(TYPE_SELECTED)
                selectedQuality = args.getInt(QUALITY_SELECTED)

                setupView()
                // Attached after setupView checks the initial radio button, so that initial check
                // does not go through these listeners.
                setupListeners()
                val listener = dialog as? EncoderListener
                builder = MaterialAlertDialogBuilder(dialog, R.style.AlertDialogTheme)
                    .setView(binding.root)
                    .setPositiveButton(R.string.save) { _, _ ->
                        selectedQuality = when {
                            binding.chipOne.isChecked -> 1
                            binding.chipTwo.isChecked -> 2
                            binding.chipThree.isChecked -> 3
                            binding.chipFour.isChecked -> 4
                            binding.chipFive.isChecked -> 5
                            binding.chipSix.isChecked -> 6
                            else -> selectedQuality
                        }
                        listener?.onQualitySelected(selectedType, selectedQuality, isMainStream)
                        dismiss()
                    }
                    .setNegativeButton(R.string.cancel_upper) { _, _ -> dismiss() }
                    .create()
            }
            if (builder == null) {
                throw IllegalArgumentException("Arguments cannot be null")
            }
        }

        return builder
            ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView() {
        binding = QualityDialogBinding.inflate(
            LayoutInflater.from(context)
        )

        // A quality outside 1 to 6 leaves every chip unchecked.
        when (selectedQuality) {
            1 -> binding.chipOne.isChecked = true
            2 -> binding.chipTwo.isChecked = true
            3 -> binding.chipThree.isChecked = true
            4 -> binding.chipFour.isChecked = true
            5 -> binding.chipFive.isChecked = true
            6 -> binding.chipSix.isChecked = true
            else -> { }
        }

        // Only 0 selects the constant mode with the chips disabled; any other value, including the
        // default -1, is shown as variable.
        if (selectedType == 0) {
            binding.radioBtnConstant.isChecked = true
            setQualitySelectorAlpha(true)
        } else {
            binding.radioBtnVariable.isChecked = true
            setQualitySelectorAlpha(false)
        }
    }

    private fun setupListeners() {
        // Only the button that becomes checked acts; the unchecked callback fired for the other
        // button is ignored.
        binding.radioBtnConstant.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                selectedType = 0
                setQualitySelectorAlpha(true)
            }
        }
        binding.radioBtnVariable.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                selectedType = 1
                setQualitySelectorAlpha(false)
            }
        }
    }

    /**
     * With disable set to true, dims the group to 40% opacity and makes each Chip child
     * non-checkable; with false, restores full opacity and checkability. Children that are not
     * Chip are skipped.
     */
    private fun setQualitySelectorAlpha(disable: Boolean) {
        val count = binding.chipGroup.childCount

        if (disable) {
            binding.chipGroup.alpha = 0.4f
            // The count check is needed because the loop reads child 0 before it tests the index.
            if (count > 0) {
                var i = 0
                while (true) {
                    val view = binding.chipGroup.getChildAt(i)
                    (view as? Chip)?.isCheckable = false
                    if (++i >= count) {
                        break
                    }
                }
            }
        } else {
            binding.chipGroup.alpha = 1.0f
            if (count > 0) {
                var i = 0
                while (true) {
                    val view = binding.chipGroup.getChildAt(i)
                    (view as? Chip)?.isCheckable = true
                    if (++i >= count) {
                        break
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "VideoQualityDialog"
        private const val IS_MAIN_STREAM = "IsMainStream"
        private const val TYPE_SELECTED = "TypeSelected"
        private const val QUALITY_SELECTED = "QualitySelected"

        /**
         * Packs the three values into the fragment arguments, so onCreateDialog can read them
         * again when the fragment is recreated.
         */
        fun newInstance(
            selectedType: Int,
            selectedQuality: Int,
            isMainStream: Boolean,
        ): BitrateQualityDialog {
            val args = Bundle().apply {
                putInt(TYPE_SELECTED, selectedType)
                putInt(QUALITY_SELECTED, selectedQuality)
                putBoolean(IS_MAIN_STREAM, isMainStream)
            }

            return BitrateQualityDialog().apply { arguments = args }
        }
    }
}
