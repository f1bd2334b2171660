/*
 * Lets list rows report a tapped channel's index to the screen.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder.list

interface EncoderConfigListListener {
    fun onChannelClicked(channelIndex: Long)
}
