/*
 * Common Parcelable type for alarm models; it declares no members of its own.
 */
package com.pelretra.isiclite.devices.video.dahua.models.model

import android.os.Parcelable

interface GenericAlarm : Parcelable
