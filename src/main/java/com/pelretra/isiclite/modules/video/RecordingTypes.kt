/*
 * Mutable on/off flags for four kinds of recording.
 */
package com.pelretra.isiclite.modules.video

data class RecordingTypes(
    var isContinuousTypeEnabled: Boolean,
    var isMovementTypeEnabled: Boolean,
    var isAlarmTypeEnabled: Boolean,
    var isIVSTypeEnabled: Boolean
)
