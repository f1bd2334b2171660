/*
 * Holds one row of the alarm configuration list, either the local alarm with its outputs or a
 * single multibox, and flattens it to and from a Parcel. writeToParcel and createFromParcel must
 * keep the same order: type name, then a presence flag and the outputs, then a presence flag and
 * the multibox, then the name.
 */
package com.pelretra.isiclite.modules.config.alarmconfig

import android.os.Parcel
import android.os.Parcelable

import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel

data class AlarmConfigItem(
    var type: AlarmConfigItemType,
    var alarmOutputs: ArrayList<LocalAlarmOutputModel>? = null,
    var multibox: MultiboxModel? = null,
    var name: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name and read back through valueOf, so the written string must
        // match a constant.
        parcel.writeString(type.name)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        val alarmOutputs = alarmOutputs
        if (alarmOutputs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count goes before the elements so the reader can size the list and loop; for
            // example, two outputs write 1, 2, model, model.
            parcel.writeInt(alarmOutputs.size)
            for (model in alarmOutputs) {
                model.writeToParcel(parcel, flags)
            }
        }
        val multibox = multibox
        if (multibox == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            multibox.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlarmConfigItem> {
        override fun createFromParcel(parcel: Parcel): AlarmConfigItem {
            val type = AlarmConfigItemType.valueOf(parcel.readString()!!)
            val alarmOutputs = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<LocalAlarmOutputModel>(size)
                for (i in 0 until size) {
                    list.add(LocalAlarmOutputModel.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // Any nonzero flag counts as present, which matches the 1 written for a multibox.
            val multibox = if (parcel.readInt() != 0) MultiboxModel.CREATOR.createFromParcel(parcel) else null
            // The name is read last to match the write order, and the non-null assertion throws if
            // no string was written.
            return AlarmConfigItem(type, alarmOutputs, multibox, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AlarmConfigItem?> {
            return arrayOfNulls(size)
        }
    }

}
