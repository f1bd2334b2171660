/*
 * Shows a dialog that cannot be dismissed by tapping outside; it chooses between a constant type
 * (0) and a variable type, plus a quality level from 1 to 6 shown as six chips. newInstance stores
 * the type, quality and stream flag in arguments, and onCreateDialog copies them into fields.
 * setupView then inflates the binding and reflects the values in the controls, and setupListeners
 * must follow it because it needs the binding. The radio buttons update selectedType and lock or
 * unlock the chips. The checked chip is read only when Save is pressed, then sent with the type to
 * the activity if it implements EncoderConfigListener.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.QualityDialogBinding
import com.pelretra.isiclite.modules.config.configchannel.encoder.EncoderConfigListener

class BitrateQualityDialog : AppCompatDialogFragment() {
    private lateinit var binding: QualityDialogBinding
    /**
     * Stays -1 until the arguments are read. Any value other than 0 is shown as the variable
     * option.
     */
    private var selectedType: Int = -1
    private var selectedQuality = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let { act ->
            isCancelable = false
            arguments?.let { args ->
                val isMainStream = args.getBoolean(IS_MAIN_STREAM)
                selectedType = args.getInt(TYPE_SELECTED)
                selectedQuality = args.getInt(QUALITY_SELECTED)
                // Listeners are attached after setupView has checked the radio buttons. Those
                // initial checks therefore bypass the listeners, which is why setupView calls
                // setQualitySelectorAlpha itself.
                setupView()
                setupListeners()

                val caller = act as? EncoderConfigListener

                return MaterialAlertDialogBuilder(act, R.style.AlertDialogTheme)
                    .setView(binding.root)
                    .setPositiveButton(R.string.save) { _, _ ->
                        with(binding) {
                            // Chips map to 1 through 6 in the order tested. If none is checked,
                            // the incoming quality is kept: a dialog opened with 3 and left with
                            // no chip checked still sends 3.
                            selectedQuality = when {
                                chipOne.isChecked -> 1
                                chipTwo.isChecked -> 2
                                chipThree.isChecked -> 3
                                chipFour.isChecked -> 4
                                chipFive.isChecked -> 5
                                chipSix.isChecked -> 6
                                else -> selectedQuality
                            }
                        }
                        // selectedType reflects the last radio button the user checked, or the
                        // incoming value if neither was touched.
                        caller?.onQualitySelected(selectedType, selectedQuality, isMainStream)
                        this.dismiss()
                    }
                    .setNegativeButton(R.string.cancel_upper) { _, _ ->
                        this.dismiss()
                    }.create()
            } ?: throw IllegalArgumentException("Arguments cannot be null")
        } ?: throw IllegalArgumentException("Activity cannot be null")
    }

    private fun setupView() {
        binding = QualityDialogBinding.inflate(LayoutInflater.from(requireContext()))
        with(binding) {
            // A quality outside 1..6, such as 0, leaves every chip unchecked.
            when {
                selectedQuality == 1 -> chipOne.isChecked = true
                selectedQuality == 2 -> chipTwo.isChecked = true
                selectedQuality == 3 -> chipThree.isChecked = true
                selectedQuality == 4 -> chipFour.isChecked = true
                selectedQuality == 5 -> chipFive.isChecked = true
                selectedQuality == 6 -> chipSix.isChecked = true
            }

            // Only 0 selects constant; any other value, including -1, selects variable.
            if (selectedType == 0) {
                radioBtnConstant.isChecked = true
                setQualitySelectorAlpha(true)
            } else {
                radioBtnVariable.isChecked = true
                setQualitySelectorAlpha(false)
            }

        }
    }

    private fun setupListeners() {
        with(binding) {
            radioBtnConstant.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedType = 0
                    setQualitySelectorAlpha(true)
                }
            }
            radioBtnVariable.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    selectedType = 1
                    setQualitySelectorAlpha(false)
                }
            }

        }
    }

    /**
     * Constant mode fades the chip group to 40% opacity and makes each chip non-checkable, so no
     * new quality can be picked. Variable mode restores full opacity and checkability. Direct
     * children that are not Chip instances are skipped by the safe cast.
     */
    private fun setQualitySelectorAlpha(isCBR: Boolean) {
        val qtd = binding.chipGroup.childCount
        if (isCBR) {
            binding.chipGroup.alpha = 0.4f
            for (i in 0 until qtd) {
                (binding.chipGroup.getChildAt(i) as? Chip)?.apply {
                    isCheckable = false
                }
            }
        } else {
            binding.chipGroup.alpha = 1f
            for (i in 0 until qtd) {
                (binding.chipGroup.getChildAt(i) as? Chip)?.apply {
                    isCheckable = true
                }
            }
        }
    }

    companion object {
        const val TAG = "VideoQualityDialog"

        private const val TYPE_SELECTED = "TypeSelected"
        private const val QUALITY_SELECTED = "QualitySelected"
        private const val IS_MAIN_STREAM = "IsMainStream"
        /**
         * Arguments are read back in onCreateDialog. A dialog created without this factory has no
         * arguments, so onCreateDialog throws.
         */
        fun newInstance(selectedType: Int, selectedQuality: Int, isMainStream: Boolean) =
            BitrateQualityDialog()
                .apply {
                    arguments = bundleOf(
                        TYPE_SELECTED to selectedType,
                        QUALITY_SELECTED to selectedQuality,
                        IS_MAIN_STREAM to isMainStream
                    )
                }
    }
}
