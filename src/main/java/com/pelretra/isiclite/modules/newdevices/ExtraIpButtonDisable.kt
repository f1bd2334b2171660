/*
 * Ignores the Throwable it receives and disables primaryExtraIpIcon, leaving its alpha unchanged,
 * unlike ExtraIpButtonToggle.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class ExtraIpButtonDisable(private val binding: DeviceFormBinding) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = binding.primaryExtraIpIcon.run { isEnabled = false }
}
