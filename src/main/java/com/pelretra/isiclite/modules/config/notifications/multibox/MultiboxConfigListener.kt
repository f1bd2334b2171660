/*
 * The callback through which the multibox input rows report a switch change.
 */
package com.pelretra.isiclite.modules.config.notifications.multibox

interface MultiboxConfigListener {
    fun onNotificationMultiboxConfigChanged(multiboxIndex: Int, inputIndex: Int, isChecked: Boolean)
}
