/*
 * True when the text is empty or holds only whitespace.
 */
package com.pelretra.isiclite.modules.editdevice

internal object PasswordBlankPredicate : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return text.isBlank()
    }
}
