package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcelable
import java.io.Serializable

/**
 * An output that can be switched on the device, a local alarm output or a multibox output. The
 * countdown services keep them in intents both as Parcelable and inside Serializable maps.
 */
abstract class GenericOutputAlarm(
    open var index: Int,
    open var name: String?,
    open var timer: Int?,
    open var type: Int?,
    open var state: Int
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0
}
