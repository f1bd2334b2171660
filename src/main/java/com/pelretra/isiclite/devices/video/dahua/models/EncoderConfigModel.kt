/*
 * Pairs encoder capabilities with an EncoderInfoModel for both the main and extra streams.
 */
package com.pelretra.isiclite.devices.video.dahua.models

data class EncoderConfigModel(
    val mainStreamEncoderCaps: EncoderCapsModel,
    val mainStreamEncoderInfo: EncoderInfoModel,
    val extraStreamEncoderCaps: EncoderCapsModel,
    val extraStreamEncoderInfo: EncoderInfoModel,
)
