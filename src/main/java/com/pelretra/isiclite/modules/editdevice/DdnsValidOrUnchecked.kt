/*
 * Accepts non-blank text passing isDomain, or any text at all, even blank, while the form's DDNS
 * chip is unchecked.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isDomain

internal class DdnsValidOrUnchecked(private val binding: DeviceFormBinding) : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return (!text.isBlank() && text.toString().isDomain()) || !binding.ddnsChip.isChecked
    }
}
