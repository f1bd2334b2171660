/*
 * Ignores the Throwable it receives and switches off the error display on mainIpInputLayout.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class MainIpErrorReset(private val binding: DeviceFormBinding) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = binding.run {
        mainIpInputLayout.isErrorEnabled = false
    }
}
