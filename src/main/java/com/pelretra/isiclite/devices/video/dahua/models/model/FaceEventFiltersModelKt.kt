/*
 * Checks whether any attribute filter is set. A model with only similarity set counts as
 * unfiltered.
 */
@file:JvmName("FaceEventFiltersModelKt")

package com.pelretra.isiclite.devices.video.dahua.models.model

fun FaceEventFiltersModel.isSomeFilterApplied() =
    gender != null ||
            age != null ||
            beard != null ||
            glasses != null ||
            mask != null
