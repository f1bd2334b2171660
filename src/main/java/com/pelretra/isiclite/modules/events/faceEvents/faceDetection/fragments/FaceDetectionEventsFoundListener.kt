/*
 * Callbacks the events adapter uses to report play, download and share taps on an event.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceDetection.fragments

import java.util.Calendar

interface FaceDetectionEventsFoundListener {
    fun onPlayClicked(channelIndex: Int, startTime: Long)
    fun onDownloadClicked(channelIndex: Int, startTime: Calendar)
    fun onShareClicked(channelIndex: Int, startTime: Calendar)
}
