/*
 * Ignores the Throwable it receives and switches off the error display on nameInputLayout.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class DeviceNameErrorReset(private val binding: DeviceFormBinding) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = binding.nameInputLayout.run { isErrorEnabled = false }
}
