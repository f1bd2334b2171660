/*
 * Runs a paged IVS event search on a Dahua device through NetSDK and appends what it finds to the
 * caller's eventsFound list. The find handle is written into a Ref.LongRef, so it stays reachable
 * by the caller after invoke returns or throws. Each page requests up to 20 records, and failures
 * surface as NetSDKException.
 */
package com.pelretra.isiclite.devices.video.dahua

import com.company.NetSDK.INetSDK
import com.company.NetSDK.MEDIAFILE_IVS_EVENT_INFO
import com.pelretra.isiclite.devices.video.dahua.models.EventInfo
import com.pelretra.isiclite.devices.video.dahua.models.EventParams
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKError
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKException
import com.pelretra.isiclite.devices.video.dahua.models.toIvsEventInfo
import com.pelretra.isiclite.devices.video.dahua.models.toNewIvsEventParams
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class NewIvsCall(
    private val findHandle: Ref.LongRef,
    private val device: DahuaDevice,
    private val objIn: EventParams,
    private val eventsFound: ArrayList<EventInfo>
) : () -> Unit {
    override fun invoke() {
        // 7 = IVS event query type
        findHandle.element = INetSDK.FindFileEx(
            device.dahuaConnection.loginId, 7, objIn.toNewIvsEventParams(), 5000)
        if (findHandle.element != 0L) {
            // A full page of 20 asks for another. For example, counts of 20 then 7 collect 27
            // events and stop.
            do {
                val outList = Array(20) { MEDIAFILE_IVS_EVENT_INFO() }
                val realRetCount = INetSDK.FindNextFileEx(
                    findHandle.element,
                    7,
                    outList,
                    5000
                )
                Timber.tag("DahuaDevice").i("getIvsEvents - RetCountOld = $realRetCount")
                // The record type is checked on the first record only. A page whose first
                // nRuleType differs from the requested one is treated as holding no usable events.
                val ruleTypeDiffers = outList.first().nRuleType != objIn.toNewIvsEventParams().nRuleType
                // An empty or mismatched first page, with nothing collected yet, throws
                // NO_EVENT_FOUND. On any later page it just ends the search and keeps the earlier
                // results.
                if ((realRetCount <= 0 || ruleTypeDiffers) && eventsFound.isEmpty()) {
                    throw NetSDKException(NetSDKError.NO_EVENT_FOUND)
                } else if (realRetCount <= 0 || ruleTypeDiffers) {
                    return
                }
                for (j in 0 until realRetCount) {
                    eventsFound.add(outList[j].toIvsEventInfo())
                }
            } while (realRetCount >= 20)
        } else {
            // Reached when FindFileEx returns a zero handle. Empty-list and no-record errors
            // become NO_EVENT_FOUND, and other errors become EVENTS_DEFAULT_ERROR.
            val error = NetSDKError.from(INetSDK.GetLastError())
            when (error) {
                NetSDKError.NET_NOT_AUTHORIZED -> throw NetSDKException(NetSDKError.NET_NOT_AUTHORIZED)
                NetSDKError.NET_EMPTY_LIST, NetSDKError.NET_NO_RECORD_FOUND -> throw NetSDKException(NetSDKError.NO_EVENT_FOUND)
                else -> throw NetSDKException(NetSDKError.EVENTS_DEFAULT_ERROR)
            }
        }
    }

}
