/*
 * Callbacks a host receives when the user asks to share, play or download an event.
 */
package com.pelretra.isiclite.modules.events.ivs.fragments

import java.util.Calendar

interface EventsFoundListener {
    fun onShareClicked(channelIndex: Int, startTime: Calendar)
    fun onPlayClicked(channelIndex: Int, startTime: Long)
    fun onDownloadClicked(channelIndex: Int, startTime: Calendar)
}
