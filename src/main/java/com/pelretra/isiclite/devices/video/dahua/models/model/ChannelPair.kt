/*
 * Identifies a channel by device id and index, parcelable through Parcelize.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChannelPair (val deviceId: String, val index: Int): Parcelable
