/*
 * Callbacks that the dashboard's device and channel views raise on user actions. Each callback is
 * keyed by the device id string, and channel-level ones also pass a Long channel index.
 */
package com.pelretra.isiclite.modules.dashboard

import android.view.View

interface DashboardListener {
    fun onConnectByPressed(deviceId: String)
    fun onEditPressed(deviceId: String)
    fun onDeletePressed(deviceId: String, deviceName: String)
    fun onSortDevicesEnabled()
    fun onInfoPressed(deviceId: String)
    fun onConfigPressed(deviceId: String)
    fun onUpdatePressed(deviceId: String)
    fun onAlarmPressed(deviceId: String)
    fun onShowChannelsPressed(deviceId: String)
    /**
     * The pairs are (deviceId, channelIndex), the same shape the children adapter uses for its
     * selected channels, so one device's list may carry entries for others.
     */
    fun onHideChannelsPressed(deviceId: String, channels: ArrayList<Pair<String, Long>>)
    fun onMultiboxPressed(deviceId: String)
    fun onFindMultiboxPressed(deviceId: String, view: View)
    fun onPlayAllPressed(deviceId: String, channelsIndexes: ArrayList<Long>)
    fun onChannelClicked(deviceId: String, channelIndex: Long, view: View)
    fun onChannelLongClicked(deviceId: String, channelIndex: Long, view: View)
    fun onUpdateImagesPressed(deviceId: String, view: View)
    fun onPlayError(deviceId: String, channelIndex: Long, errorMessage: String)
}
