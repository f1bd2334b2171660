/*
 * True for non-blank text that passes isSerial, or for any text while cloudChip is unchecked, so
 * blank text with the chip checked gives false.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isSerial

internal class CloudSerialPredicate(private val binding: DeviceFormBinding) :
    (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = with(binding) {
        (sequence.isNotBlank() && sequence.toString().isSerial()) || !cloudChip.isChecked
    }
}
