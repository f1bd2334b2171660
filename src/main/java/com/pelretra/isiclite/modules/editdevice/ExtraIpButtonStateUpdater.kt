/*
 * Sets the primary extra IP icon from an error flag: true dims it to 0.4 alpha and disables it,
 * while false restores full opacity and enables it.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class ExtraIpButtonStateUpdater(private val binding: DeviceFormBinding) : (Boolean) -> Unit {

    override fun invoke(hasErr: Boolean) {
        if (hasErr) {
            binding.primaryExtraIpIcon.alpha = 0.4f
            binding.primaryExtraIpIcon.isEnabled = false
        } else {
            binding.primaryExtraIpIcon.alpha = 1f
            binding.primaryExtraIpIcon.isEnabled = true
        }
    }
}
