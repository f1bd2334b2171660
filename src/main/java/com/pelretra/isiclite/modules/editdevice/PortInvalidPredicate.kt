/*
 * True for blank text or text failing isTcpPort; blank input never reaches isTcpPort.
 */
package com.pelretra.isiclite.modules.editdevice

import com.pelretra.isiclite.utils.extensions.isTcpPort

internal object PortInvalidPredicate : (CharSequence) -> Boolean {

    override fun invoke(text: CharSequence): Boolean {
        return text.isBlank() || !text.toString().isTcpPort()
    }
}
