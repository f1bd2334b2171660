/*
 * True when the text has at least one non-whitespace character.
 */
package com.pelretra.isiclite.modules.newdevices

internal object NotBlankFieldFilter : (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = !sequence.isBlank()
}
