/*
 * Holds which connectivity tests to run for a device, plus the support-mode settings, and carries
 * them between Android components as a Parcelable. writeToParcel and createFromParcel must keep
 * the same field order, or the values land in the wrong fields.
 */
package com.pelretra.isiclite.modules.help.diagnosisTool

import android.os.Parcel
import android.os.Parcelable

data class DiagnosisToolParams(
    var deviceId: String? = null,
    var shouldTestP2P: Boolean = false,
    var shouldTestDdns: Boolean = false,
    var shouldTestMainIp: Boolean = false,
    var shouldTestExtraIp: Boolean = false,
    var supportModeEnabled: Boolean = false,
    var supportCode: String? = null
) : Parcelable {

    /**
     * Ignores the device id and support mode; it is false only when all four test flags are false.
     */
    fun isSomeTestEnabled(): Boolean =
        shouldTestP2P || shouldTestDdns || shouldTestMainIp || shouldTestExtraIp

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each boolean is written as the int 1 or 0, and a null deviceId or supportCode is written as
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeInt(if (shouldTestP2P) 1 else 0)
        parcel.writeInt(if (shouldTestDdns) 1 else 0)
        parcel.writeInt(if (shouldTestMainIp) 1 else 0)
        parcel.writeInt(if (shouldTestExtraIp) 1 else 0)
        parcel.writeInt(if (supportModeEnabled) 1 else 0)
        parcel.writeString(supportCode)
    }

    companion object CREATOR : Parcelable.Creator<DiagnosisToolParams> {
        /**
         * Reads the values in write order, and any nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel): DiagnosisToolParams {
            return DiagnosisToolParams(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DiagnosisToolParams?> {
            return arrayOfNulls(size)
        }
    }
}
