/*
 * The exact negation of PortInvalidPredicate: true only for non-blank text that passes isTcpPort.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.utils.extensions.isTcpPort

internal object PortValidPredicate : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return !text.isBlank() && text.toString().isTcpPort()
    }
}
