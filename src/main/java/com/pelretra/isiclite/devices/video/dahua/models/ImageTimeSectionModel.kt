/*
 * Start and end hour, minute and second, with an integer enable flag.
 */
package com.pelretra.isiclite.devices.video.dahua.models

data class ImageTimeSectionModel(var startHour: Int,var startMin: Int,var startSec: Int,
                                 var endHour: Int,var endMin: Int,var endSec: Int,var isEnable: Int)
