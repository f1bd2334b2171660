/*
 * Groups a multibox's inputs and outputs under one index and writes the whole tree to an Android
 * Parcel. The order is the index, then each list as its size followed by every element's own
 * writeToParcel output. The Parcel constructor reads that same sequence back, and deepCopy yields
 * an independent copy through a JSON round trip.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Multi-Box Model
 *
 *
 */
data class MultiboxModel(
    var index: Int,
    var inputs: ArrayList<MultiboxInputModel> = arrayListOf(),
    var outputs: ArrayList<MultiboxOutputModel> = arrayListOf()
) : Parcelable, GenericAlarm {

    /**
     * One-based label: index 0 gives "Multi-box 1".
     */
    val name: String
        get() = "Multi-box ${index + 1}"

    /**
     * Each size drives a loop that consumes exactly that many elements, so all inputs are read
     * before the output count; sizes 2 and 1 read two inputs, then one output.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let {
            val list = arrayListOf<MultiboxInputModel>()
            for (i in 0 until it) {
                list.add(
                    MultiboxInputModel.createFromParcel(parcel)
                )
            }
            list
        },
        parcel.readInt().let {
            val list = arrayListOf<MultiboxOutputModel>()
            for (i in 0 until it) {
                list.add(
                    MultiboxOutputModel.createFromParcel(parcel)
                )
            }
            list
        })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeInt(inputs.size)
        inputs.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(outputs.size)
        outputs.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Gson builds new lists and elements, so edits to the copy do not reach this instance.
     */
    fun deepCopy(): MultiboxModel {
        val json = Gson().toJson(this, this::class.java)
        return Gson().fromJson(json, this::class.java)
    }

    companion object CREATOR : Parcelable.Creator<MultiboxModel> {
        override fun createFromParcel(parcel: Parcel): MultiboxModel {
            return MultiboxModel(parcel)
        }

        override fun newArray(size: Int): Array<MultiboxModel?> {
            return arrayOfNulls(size)
        }
    }
}
