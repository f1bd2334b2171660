/*
 * Callback that a list row uses to report which help entry was tapped.
 */
package com.pelretra.isiclite.modules.help

interface HelpListener {
    fun onNotificationPressed(help: EnumHelp)
}
