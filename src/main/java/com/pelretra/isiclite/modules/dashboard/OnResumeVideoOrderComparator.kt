/*
 * Orders video devices in ascending order of the order value in their local capabilities; equal
 * values compare as 0.
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

import java.util.Comparator

class OnResumeVideoOrderComparator: Comparator<VideoDeviceModel> {
    override fun compare(o1: VideoDeviceModel, o2: VideoDeviceModel): Int {
        return compareValues(o1.localCapabilities.order, o2.localCapabilities.order)
    }
}
