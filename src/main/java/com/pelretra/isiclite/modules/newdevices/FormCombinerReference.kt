/*
 * Passes the values array unchanged to the activity's formCombiner and returns that Boolean
 * result.
 */
package com.pelretra.isiclite.modules.newdevices

internal class FormCombinerReference(private val receiver: NewDevicesFormActivity) :
    (Array<Any>) -> Boolean {
    override fun invoke(values: Array<Any>) = receiver.formCombiner(values)
}
