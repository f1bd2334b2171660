/*
 * Handles a Throwable by switching off error display on the secondary extra IP input layout.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class SecondaryExtraIpErrorClearer(
    private val binding: DeviceFormBinding,
) : (Throwable) -> Unit {
    /**
     * The Throwable is never read, so every call has the same effect.
     */
    override fun invoke(e: Throwable) {
        binding.secondaryExtraIpInputLayout.isErrorEnabled = false
    }
}
