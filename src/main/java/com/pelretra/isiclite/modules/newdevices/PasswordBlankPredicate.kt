/*
 * True when the text is empty or consists only of whitespace.
 */
package com.pelretra.isiclite.modules.newdevices

internal object PasswordBlankPredicate : (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = sequence.isBlank()
}
