/*
 * Accepts non-blank text passing isIpAddress, or any text, even blank, while the form's extra IP
 * chip is unchecked.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding
import com.pelretra.isiclite.utils.extensions.isIpAddress

internal class ExtraIpValidOrUnchecked(private val binding: DeviceFormBinding) : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return (!text.isBlank() && text.toString().isIpAddress()) || !binding.extraIpChip.isChecked
    }
}
