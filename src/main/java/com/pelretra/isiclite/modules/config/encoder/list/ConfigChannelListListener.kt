/*
 * Callback through which list rows report a tapped channel's index.
 */
package com.pelretra.isiclite.modules.config.encoder.list

interface ConfigChannelListListener {
    fun onChannelClicked(channelIndex: Long)
}
