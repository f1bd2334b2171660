/*
 * Carries a tap on a row from the view holders up to the activity.
 */
package com.pelretra.isiclite.modules.config.configchannel.imageconfig.list

interface ParametersConfigListListener {
    fun onChannelClicked(channelIndex: Long)
}
