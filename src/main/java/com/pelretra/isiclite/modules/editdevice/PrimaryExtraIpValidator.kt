/*
 * Checks primary extra IP text and returns true when the text should be rejected.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.utils.extensions.isIpAddress

internal object PrimaryExtraIpValidator : (CharSequence) -> Boolean {
    /**
     * Inverted result: blank text, or text that fails isIpAddress, gives true; any other text
     * gives false.
     */
    override fun invoke(sequence: CharSequence) = sequence.isBlank() || !sequence.toString().isIpAddress()
}
