/*
 * Bundles alarm inputs and outputs, and writes each list to a Parcel as a count followed by that
 * many entries, inputs first. createFromParcel reads in the same order, so both methods must
 * change together.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Model of alarm
 */
data class LocalAlarmModel(
    var inputs: ArrayList<LocalAlarmInputModel> = ArrayList(),
    var outputs: ArrayList<LocalAlarmOutputModel> = ArrayList()
) : Parcelable, GenericAlarm {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes just 0. For example, two inputs and no outputs gives 2, then two
        // input records, then 0.
        parcel.writeInt(inputs.size)
        for (inputModelObj in inputs) {
            inputModelObj.writeToParcel(parcel, flags)
        }

        parcel.writeInt(outputs.size)
        for (outputModelObj in outputs) {
            outputModelObj.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalAlarmModel> {
        override fun createFromParcel(parcel: Parcel): LocalAlarmModel {
            val inputs = parcel.readInt()
            val inputArray = ArrayList<LocalAlarmInputModel>()
            repeat(inputs) {
                // The input creator reads exactly the three fields each input wrote, leaving the
                // parcel positioned at the next entry.
                inputArray.add(LocalAlarmInputModel.createFromParcel(parcel))
            }
            val outputs = parcel.readInt()
            val outputArray = ArrayList<LocalAlarmOutputModel>()
            repeat(outputs) {
                outputArray.add(LocalAlarmOutputModel.createFromParcel(parcel))
            }

            return LocalAlarmModel(inputArray, outputArray)
        }

        override fun newArray(size: Int): Array<LocalAlarmModel?> {
            return arrayOfNulls(size)
        }
    }
}
