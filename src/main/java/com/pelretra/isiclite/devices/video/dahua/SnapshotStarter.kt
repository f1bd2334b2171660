/*
 * Sends a NetSDK snapshot request for one channel of a Dahua device when invoked with a
 * Disposable, the shape of an Rx subscription callback. cmdId is sent as CmdSerial, the same kind
 * of number a SnapshotResultMatcher compares against a result's order.
 */
package com.pelretra.isiclite.devices.video.dahua

import android.util.Log
import com.company.NetSDK.INetSDK
import com.company.NetSDK.SNAP_PARAMS
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKError
import io.reactivex.rxjava3.disposables.Disposable

internal class SnapshotStarter(
    private val channelStream: DahuaChannelStream,
    private val device: DahuaDevice,
    private val cmdId: Int
) : (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        Log.d(
            "DahuaDevice",
            "snapshot() called for channel:${channelStream.channelIndex} loginId:${device.dahuaConnection.loginId} cmdId:$cmdId"
        )
        val snapParam = SNAP_PARAMS()
        snapParam.apply {
            // Channel comes from channelIndex converted to Int. The other fields are fixed
            // constants.
            Channel = channelStream.channelIndex.toInt()
            Quality = 1
            ImageSize = 0
            mode = 0
            CmdSerial = cmdId
        }
        val result = INetSDK.SnapPictureEx(
            /*lLoginID =*/ device.dahuaConnection.loginId,
            /*pSnapParam =*/ snapParam
        )
        // A failed request is only logged, with the raw error and its NetSDKError. invoke neither
        // throws nor reports the failure to the caller.
        if (!result) {
            val error = INetSDK.GetLastError()
            Log.e(
                "DahuaDevice",
                "SNAPSHOT ERROR ${channelStream.channelIndex} - lastError: $error (${
                    NetSDKError.from(error)
                })"
            )
        } else {
            Log.d(
                "DahuaDevice",
                "SNAPSHOT SUCCESS FOR channel ${channelStream.channelIndex} - ${device.dahuaConnection.loginId}"
            )
        }
    }
}
