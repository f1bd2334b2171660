/*
 * Holds optional face-event filter choices and makes them Parcelable by hand. Each field is
 * written as an int presence flag, then its value, and Creator reads them back in the same order.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable

import com.pelretra.isiclite.devices.video.dahua.enums.FaceEventFilters

data class FaceEventFiltersModel(
    var similarity: Int? = null,
    var gender: FaceEventFilters.Gender? = null,
    var age: FaceEventFilters.Age? = null,
    var beard: FaceEventFilters.Beard? = null,
    var glasses: FaceEventFilters.Glasses? = null,
    var mask: FaceEventFilters.Mask? = null
): Parcelable {
    override fun describeContents() = 0

    /**
     * Example: similarity=80 with every other field null writes the ints 1, 80, 0, 0, 0, 0, 0.
     * Each enum value adds whatever its own writeToParcel writes after its flag of 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        similarity?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        gender?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        age?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        beard?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        glasses?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        mask?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<FaceEventFiltersModel> {
        override fun createFromParcel(source: Parcel): FaceEventFiltersModel {
            return FaceEventFiltersModel(
                similarity = if (source.readInt() != 0) source.readInt() else null,
                gender = if (source.readInt() != 0) FaceEventFilters.Gender.CREATOR.createFromParcel(source) else null,
                age = if (source.readInt() != 0) FaceEventFilters.Age.CREATOR.createFromParcel(source) else null,
                beard = if (source.readInt() != 0) FaceEventFilters.Beard.CREATOR.createFromParcel(source) else null,
                glasses = if (source.readInt() != 0) FaceEventFilters.Glasses.CREATOR.createFromParcel(source) else null,
                mask = if (source.readInt() != 0) FaceEventFilters.Mask.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<FaceEventFiltersModel?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceEventFiltersModel> = Creator()
    }
}
