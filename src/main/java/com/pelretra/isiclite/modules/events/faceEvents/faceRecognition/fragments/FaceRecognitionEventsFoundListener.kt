/*
 * Click callbacks that FaceRecognitionEventsFoundFragment implements and passes to its adapter;
 * play takes a Long start time, while download and share take a Calendar.
 */
package com.pelretra.isiclite.modules.events.faceEvents.faceRecognition.fragments

import java.util.Calendar

interface FaceRecognitionEventsFoundListener {
    fun onPlayClicked(channelIndex: Int, startTime: Long)
    fun onDownloadClicked(channelIndex: Int, startTime: Calendar)
    fun onShareClicked(channelIndex: Int, startTime: Calendar)
}
