/*
 * Declares one callback per face attribute, each taking a chosen enum value or null; the dialog
 * implements it and passes itself to the adapter.
 */
package com.pelretra.isiclite.modules.events.faceEvents.filterAfterSearchFullScreenDialog

interface FilterAfterSearchListener {

    fun genderFilterAfterSearchApplied(enumValue: Int?)

    fun ageFilterAfterSearchApplied(enumValue: Int?)

    fun beardFilterAfterSearchApplied(enumValue: Int?)

    fun glassesFilterAfterSearchApplied(enumValue: Int?)

    fun maskFilterAfterSearchApplied(enumValue: Int?)

}
