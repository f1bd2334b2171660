/*
 * True for blank text or text failing isIpAddress; blank input never reaches isIpAddress.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.utils.extensions.isIpAddress

internal object MainIpInvalidPredicate : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return text.isBlank() || !text.toString().isIpAddress()
    }
}
