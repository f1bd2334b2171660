/*
 * True for blank text or text failing isDomain; blank input never reaches isDomain.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.utils.extensions.isDomain

internal object DdnsInputInvalidPredicate : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return text.isBlank() || !text.toString().isDomain()
    }
}
