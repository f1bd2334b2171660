/*
 * Reports port text as invalid when it is blank or fails the TCP-port check.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isTcpPort

internal object PortInvalidPredicate : (CharSequence) -> Boolean {
    override fun invoke(input: CharSequence): Boolean {
        return input.isBlank() || !input.toString().isTcpPort()
    }
}
