/*
 * Maps its Boolean onto primaryExtraIpIcon: true dims the icon to 0.4 alpha and disables it, while
 * false restores full alpha and enables it again.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class ExtraIpButtonToggle(private val binding: DeviceFormBinding) : (Boolean) -> Unit {
    override fun invoke(error: Boolean) = when (error) {
        true -> {
            binding.primaryExtraIpIcon.alpha = 0.4F
            binding.primaryExtraIpIcon.isEnabled = false
        }

        false -> {
            binding.primaryExtraIpIcon.alpha = 1.0F
            binding.primaryExtraIpIcon.isEnabled = true
        }
    }
}
