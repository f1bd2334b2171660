/*
 * Turns a tick into a Single that saves a picture from one channel of a device into a new .jpg
 * file under the picture directory. The tick value itself is ignored. An unknown device id, or a
 * file that cannot be created, yields a Single that fails with IllegalArgumentException.
 */
package com.pelretra.isiclite.modules.video

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.storage.FileManager

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

internal class SnapshotRequest(
    private val deviceId: String,
    private val channelIndex: Long
) : (Long) -> SingleSource<*> {
    override fun invoke(tick: Long): SingleSource<*> {
        // The file name combines the device id and channel index with a date, turns every ':' into
        // '#', and is appended to the picture path with no separator added in between.
        VideoManager.getDevice(deviceId)?.let { device ->
            val fileName = FileManager.generateFileNameWithDate(
                arrayOf(deviceId,
                channelIndex.toString()),
                extension = ".jpg"
            ).replace(":", "#")
            val picturePath = FileManager.getPicturePath()
            val destinationPath = "$picturePath$fileName"
            return if (
                FileManager.createFile(
                    picturePath,
                    fileName
                )
            ) {
                // fromObservable takes the picture operation's single emitted item as the result,
                // so this Single succeeds only when that observable emits exactly one item.
                Single.fromObservable(
                    device.channelOperations(
                        channelIndex = channelIndex,
                        operation = ChannelOperation.PICTURE,
                        filePath = destinationPath,
                        isSelectedForStreamSwitcher = false
                    )
                )
            } else {
                Single.error<Any>(IllegalArgumentException())
            }
        } ?: run {
            return Single.error<Any>(
                IllegalArgumentException()
            )
        }
    }
}
