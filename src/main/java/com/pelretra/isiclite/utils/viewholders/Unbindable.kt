/*
 * Single-method contract for types that can be told to unbind.
 */
package com.pelretra.isiclite.utils.viewholders

interface Unbindable {
    fun unbind()
}
