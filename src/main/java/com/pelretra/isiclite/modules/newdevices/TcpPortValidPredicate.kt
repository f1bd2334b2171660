/*
 * True only for non-blank text that also passes isTcpPort, and blank input fails before isTcpPort
 * runs.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isTcpPort

internal object TcpPortValidPredicate : (CharSequence) -> Boolean {
    override fun invoke(sequence: CharSequence) =
        sequence.isNotBlank() && sequence.toString().isTcpPort()
}
