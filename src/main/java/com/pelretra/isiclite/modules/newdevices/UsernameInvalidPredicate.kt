/*
 * Reports username text as invalid when it is blank or fails the device-user check.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isDeviceUser

internal object UsernameInvalidPredicate : (CharSequence) -> Boolean {
    override fun invoke(input: CharSequence): Boolean {
        return input.isBlank() || !input.toString().isDeviceUser()
    }
}
