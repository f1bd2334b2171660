/*
 * Holds one face event for display: its channel, time and attribute filters, the matched person's
 * name and ID, and three image paths, each paired with a nullable bitmap.
 */
package com.pelretra.isiclite.devices.video.dahua.models

import android.graphics.Bitmap
import com.pelretra.isiclite.devices.video.dahua.models.model.FaceEventFiltersModel
import java.util.Calendar

data class FaceEventInfo(
    var channelIndex: Int,
    var eventTime: Calendar,
    var filters: FaceEventFiltersModel,
    var personName: String,
    var personId: String,
    var faceImagePath: String,
    var faceImage: Bitmap?,
    var databaseImagePath: String,
    var databaseImage: Bitmap?,
    var eventImagePath: String,
    var eventImage: Bitmap?
)
