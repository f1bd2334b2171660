/*
 * Contract for parcelable face attribute types that supply an integer value plus the string and
 * drawable resource IDs used for chip groups, chips and bottom sheet selection.
 */
package com.pelretra.isiclite.devices.video.dahua.enums

import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface FaceAttributes : Parcelable {
    @get:StringRes
    val chipGroupTitle: Int

    @get:DrawableRes
    val bottomSheetIconUnselectedResource: Int

    @get:DrawableRes
    val bottomSheetIconSelectedResource: Int

    @get:DrawableRes
    val chipIconResource: Int

    @get:StringRes
    val bottomSheetTitle: Int

    val enumValue: Int

    override fun toString(): String
}
