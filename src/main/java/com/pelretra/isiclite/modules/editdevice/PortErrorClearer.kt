/*
 * Handles a Throwable by switching off error display on the port input layout, without reading it.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class PortErrorClearer(
    private val binding: DeviceFormBinding,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        binding.portInputLayout.isErrorEnabled = false
    }
}
