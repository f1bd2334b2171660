/*
 * Turns off the primary extra IP field's error display whenever it is invoked; the passed
 * Throwable is ignored.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class PrimaryExtraIpErrorReset(private val binding: DeviceFormBinding) : (Throwable) -> Unit {
    override fun invoke(event: Throwable) {
        binding.primaryExtraIpInputLayout.isErrorEnabled = false
    }
}
