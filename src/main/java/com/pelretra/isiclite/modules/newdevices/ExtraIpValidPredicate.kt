/*
 * True for non-blank text that passes isIpAddress, or for any text while extraIpChip is unchecked,
 * so blank text with the chip checked gives false.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isIpAddress

internal class ExtraIpValidPredicate(private val binding: DeviceFormBinding) :
    (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = with(binding) {
        (sequence.isNotBlank() && sequence.toString().isIpAddress()) || !extraIpChip.isChecked
    }
}
