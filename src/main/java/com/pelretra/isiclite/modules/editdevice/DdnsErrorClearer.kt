/*
 * Handles a Throwable callback by switching off error display on the form's DDNS input layout.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class DdnsErrorClearer(private val binding: DeviceFormBinding) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        binding.ddnsInputLayout.isErrorEnabled = false
    }
}
