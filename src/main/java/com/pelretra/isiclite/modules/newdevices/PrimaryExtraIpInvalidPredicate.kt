/*
 * Reports primary extra IP text as invalid when it is blank or fails the IP-address check.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isIpAddress

internal object PrimaryExtraIpInvalidPredicate : (CharSequence) -> Boolean {
    override fun invoke(input: CharSequence): Boolean {
        return input.isBlank() || !input.toString().isIpAddress()
    }
}
