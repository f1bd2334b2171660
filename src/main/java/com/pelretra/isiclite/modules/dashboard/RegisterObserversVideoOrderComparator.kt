/*
 * Orders video devices in ascending order of localCapabilities.order, compared through
 * compareValues on each device's own value.
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

import java.util.Comparator

class RegisterObserversVideoOrderComparator: Comparator<VideoDeviceModel> {
    override fun compare(o1: VideoDeviceModel, o2: VideoDeviceModel): Int {
        return compareValues(o1.localCapabilities.order, o2.localCapabilities.order)
    }
}
