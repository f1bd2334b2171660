/*
 * Handles a Throwable callback by disabling the primary extra IP icon, leaving its alpha
 * unchanged.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class ExtraIpButtonDisabler(private val binding: DeviceFormBinding) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        binding.primaryExtraIpIcon.isEnabled = false
    }
}
