/*
 * Turns off the serial field's error display whenever it is invoked; the passed Throwable is
 * ignored.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class SerialErrorReset(private val binding: DeviceFormBinding) : (Throwable) -> Unit {
    override fun invoke(event: Throwable) {
        binding.serialInputLayout.isErrorEnabled = false
    }
}
