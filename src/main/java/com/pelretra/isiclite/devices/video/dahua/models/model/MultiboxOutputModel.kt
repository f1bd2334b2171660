/*
 * Data model for one multibox output, made Parcelable by hand so it can travel in intent extras. A
 * parcel holds values without names, so writeToParcel and the Parcel constructor must list the
 * fields in the same order. Adding a field means adding it to both at the same position. CREATOR
 * is how Android rebuilds the object on the receiving side.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Multibox Output Model. alarmIndex is the index of the multibox the output belongs to, set when
 * outputs of several boxes are listed together.
 */
data class MultiboxOutputModel(
    override var index: Int,
    override var name: String? = null,
    override var timer: Int? = null,
    override var type: Int? = null,
    override var state: Int = 0,
    var alarmIndex: Int = 0
) : GenericOutputAlarm(), Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; a nullable Int is a flag (0 means null)
     * followed by the value when the flag is non-zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // A null timer becomes the single int 0, while a timer of 30 becomes 1 then 30, which the
        // constructor's flag check reads back.
        timer.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        type.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        parcel.writeInt(state)
        parcel.writeInt(alarmIndex)
    }

    /**
     * Android looks up a static field named CREATOR to unparcel this class, so the companion's
     * name must stay.
     */
    companion object CREATOR : Parcelable.Creator<MultiboxOutputModel> {
        override fun createFromParcel(parcel: Parcel): MultiboxOutputModel {
            return MultiboxOutputModel(parcel)
        }

        override fun newArray(size: Int): Array<MultiboxOutputModel?> {
            return arrayOfNulls(size)
        }
    }
}
