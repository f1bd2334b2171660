/*
 * Pairs the alarm input and output lists, which Gson exposes under their property names and which
 * start empty.
 */
package com.pelretra.isiclite.devices.video.dahua.models.dto

import com.google.gson.annotations.Expose

data class LocalAlarmDTO(
    @Expose
    var inputs: List<LocalAlarmInputDTO> = listOf(),
    @Expose
    var outputs: List<LocalAlarmOutputDTO> = listOf()
)
