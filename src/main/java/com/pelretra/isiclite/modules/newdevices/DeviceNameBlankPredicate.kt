/*
 * True when the text is empty or holds only whitespace, such as "  ".
 */
package com.pelretra.isiclite.modules.newdevices

internal object DeviceNameBlankPredicate : (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = sequence.isBlank()
}
