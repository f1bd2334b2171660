/*
 * Handles a Throwable callback by switching off error display on the form's password input layout.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class PasswordErrorClearer(private val binding: DeviceFormBinding) : (Throwable) -> Unit {

    override fun invoke(err: Throwable) {
        binding.passwordInputLayout.isErrorEnabled = false
    }
}
