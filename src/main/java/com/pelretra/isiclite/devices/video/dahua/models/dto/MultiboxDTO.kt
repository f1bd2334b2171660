package com.pelretra.isiclite.devices.video.dahua.models.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose

/**
 * Describes a multibox with an index, an optional name and lists of its inputs and outputs, mapped
 * by Gson and sent through Android Parcels. writeToParcel writes each list as a count followed by
 * its items, and createFromParcel reads them back in that exact order using the child CREATORs.
 */
data class MultiboxDTO(
    @Expose
    var index: Int,
    @Expose
    var name: String? = null,
    @Expose
    var inputs: List<MultiboxInputDTO> = emptyList(),
    @Expose
    var outputs: List<MultiboxOutputDTO> = emptyList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        // Children are written inline without a class name, so the reader must know their type and
        // call the matching CREATOR directly.
        parcel.writeInt(inputs.size)
        inputs.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(outputs.size)
        outputs.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiboxDTO> = object : Parcelable.Creator<MultiboxDTO> {
            override fun createFromParcel(parcel: Parcel): MultiboxDTO {
                return MultiboxDTO(
                    parcel.readInt(),
                    parcel.readString(),
                    List(parcel.readInt()) { MultiboxInputDTO.CREATOR.createFromParcel(parcel) },
                    List(parcel.readInt()) { MultiboxOutputDTO.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<MultiboxDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
