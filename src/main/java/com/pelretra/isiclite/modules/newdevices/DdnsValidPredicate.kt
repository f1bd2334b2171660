/*
 * True for non-blank text that passes isDomain, or for any text while ddnsChip is unchecked, so
 * blank text with the chip checked gives false.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isDomain

internal class DdnsValidPredicate(private val binding: DeviceFormBinding) :
    (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = with(binding) {
        (sequence.isNotBlank() && sequence.toString().isDomain()) || !ddnsChip.isChecked
    }
}
