/*
 * Orders video devices by name, ignoring case, by lowercasing both names before compareValues;
 * "alpha" therefore sorts before "Beta".
 */
package com.pelretra.isiclite.modules.dashboard

import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel

import java.util.Comparator

class OnResumeVideoNameComparator: Comparator<VideoDeviceModel> {
    override fun compare(o1: VideoDeviceModel, o2: VideoDeviceModel): Int {
        val name1 = o1.name.lowercase()
        val name2 = o2.name.lowercase()
        return compareValues(name1, name2)
    }
}
