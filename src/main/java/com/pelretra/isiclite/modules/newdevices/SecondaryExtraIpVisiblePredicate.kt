package com.pelretra.isiclite.modules.newdevices

import android.view.View
import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isIpAddress

/**
 * Returns true unless the text is blank or not an IP, the extra IP chip is checked and the
 * secondary layout is visible.
 */
internal class SecondaryExtraIpVisiblePredicate(private val binding: DeviceFormBinding) :
    (CharSequence) -> Boolean {
    // Invalid only when the address is bad while the extra IP is enabled and its secondary field is shown
    override fun invoke(sequence: CharSequence) = with(binding) {
        !((sequence.isBlank() || !sequence.toString().isIpAddress()) &&
                extraIpChip.isChecked && secondaryExtraIpLayout.visibility == View.VISIBLE)
    }
}
