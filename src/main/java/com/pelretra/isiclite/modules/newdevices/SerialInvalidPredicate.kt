/*
 * Reports serial text as invalid when it is blank or fails the serial-format check.
 */
package com.pelretra.isiclite.modules.newdevices

import com.pelretra.isiclite.utils.extensions.isSerial

internal object SerialInvalidPredicate : (CharSequence) -> Boolean {
    override fun invoke(input: CharSequence): Boolean {
        return input.isBlank() || !input.toString().isSerial()
    }
}
