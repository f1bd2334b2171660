/*
 * True when the text holds at least one non-whitespace character.
 */
package com.pelretra.isiclite.modules.editdevice

internal object NotBlankFirst : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return !text.isBlank()
    }
}
