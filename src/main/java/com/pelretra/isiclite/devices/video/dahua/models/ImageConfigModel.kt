/*
 * Pairs a channel's color section count with its image settings.
 */
package com.pelretra.isiclite.devices.video.dahua.models

data class ImageConfigModel(val colorNum: Int, val imageInfo: ImageInfoModel)
