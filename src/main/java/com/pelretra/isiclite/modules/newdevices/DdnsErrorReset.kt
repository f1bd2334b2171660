/*
 * Ignores the Throwable it receives and switches off the error display on ddnsInputLayout.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class DdnsErrorReset(private val binding: DeviceFormBinding) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = binding.ddnsInputLayout.run { isErrorEnabled = false }
}
