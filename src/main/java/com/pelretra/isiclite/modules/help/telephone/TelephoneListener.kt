/*
 * Callback through which a pressed telephone list item reports its entry.
 */
package com.pelretra.isiclite.modules.help.telephone

interface TelephoneListener {
    fun onNotificationPressed(telephone: EnumTelephone)
}
