/*
 * True when the text is blank or fails isIpAddress, the negation of MainIpValidPredicate while
 * mainIpChip is checked.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isIpAddress

internal object MainIpInvalidPredicate : (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = sequence.isBlank() || !sequence.toString().isIpAddress()
}
