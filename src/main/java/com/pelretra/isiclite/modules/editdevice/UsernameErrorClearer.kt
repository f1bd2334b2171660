/*
 * Handles a Throwable by switching off error display on the username input layout.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.databinding.DeviceFormBinding

internal class UsernameErrorClearer(
    private val binding: DeviceFormBinding,
) : (Throwable) -> Unit {
    /**
     * The Throwable is never read, so every call has the same effect.
     */
    override fun invoke(e: Throwable) {
        binding.usernameInputLayout.isErrorEnabled = false
    }
}
