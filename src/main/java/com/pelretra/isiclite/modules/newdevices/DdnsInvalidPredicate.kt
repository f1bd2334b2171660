/*
 * True when the text is blank or fails isDomain, the negation of DdnsValidPredicate while ddnsChip
 * is checked.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isDomain

internal object DdnsInvalidPredicate : (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) = sequence.isBlank() || !sequence.toString().isDomain()
}
