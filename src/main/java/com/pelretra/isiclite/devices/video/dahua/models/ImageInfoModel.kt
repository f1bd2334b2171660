/*
 * Mutable brightness, contrast, saturation and hue values for one color section.
 */
package com.pelretra.isiclite.devices.video.dahua.models

data class ImageInfoModel(var brightness: Int, var contrast: Int, var saturation: Int, var hue: Int)
