/*
 * Checks username text and returns true when the text should be rejected.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.utils.extensions.isDeviceUser

internal object UsernameValidator : (CharSequence) -> Boolean {
    /**
     * Inverted result: blank text, or text that fails isDeviceUser, gives true; any other text
     * gives false.
     */
    override fun invoke(sequence: CharSequence) = sequence.isBlank() || !sequence.toString().isDeviceUser()
}
