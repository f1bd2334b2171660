/*
 * Wraps the activity's formCombiner as a function value, passing the values array through and
 * returning its result.
 */
package com.pelretra.isiclite.modules.editdevice

internal class FormCombinerReference(private val activity: EditDeviceActivity) : (Array<out Any>) -> Boolean {

    override fun invoke(values: Array<out Any>): Boolean {
        return activity.formCombiner(values)
    }
}
