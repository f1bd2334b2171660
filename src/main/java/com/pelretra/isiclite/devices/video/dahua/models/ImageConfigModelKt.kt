/*
 * Converts between the SDK channel video color structure and ImageConfigModel. Reading uses only
 * the first color section. Writing copies the single model's values into each section of the
 * passed structure, changes it in place and returns it.
 */
@file:JvmName("ImageConfigModelKt")

package com.pelretra.isiclite.devices.video.dahua.models

import com.company.NetSDK.AV_CFG_ChannelVideoColor

fun AV_CFG_ChannelVideoColor.toImageConfigModel(): ImageConfigModel {
    val colorNum = this.nColorNum
    val imageInfo = this.stuColor[0].let {
        ImageInfoModel(it.nBrightness, it.nContrast, it.nSaturation, it.nHue)
    }

    return ImageConfigModel(colorNum, imageInfo)
}

fun ImageConfigModel.toAVCFGChannelVideoColor(imageInfo: AV_CFG_ChannelVideoColor): AV_CFG_ChannelVideoColor {

    val model = this.imageInfo
    imageInfo.apply {
        // The target structure's nColorNum bounds the loop; this model's colorNum is not used.
        for (i in 0 until nColorNum) {

            stuColor[i].nBrightness = model.brightness
            stuColor[i].nContrast = model.contrast
            stuColor[i].nSaturation = model.saturation
            stuColor[i].nHue = model.hue
        }
    }

    return imageInfo
}
