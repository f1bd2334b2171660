/*
 * Common base of switchable outputs, so that one configuration screen can edit either kind through
 * the same five properties.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcelable
import java.io.Serializable

/**
 * An output that can be switched on the device, a local alarm output or a multibox output. The
 * countdown services keep them in intents both as Parcelable and inside Serializable maps.
 */
abstract class GenericOutputAlarm : Parcelable, Serializable {
    /** Abstract, so only the subclass holds the fields and Gson sees each name once. */
    abstract var index: Int
    abstract var name: String?
    abstract var timer: Int?
    abstract var type: Int?
    abstract var state: Int

    /**
     * Zero tells Android that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
}
