/*
 * Finishes the notification screen's activity on request; after unregister drops the reference,
 * closeActivity does nothing.
 */
package com.pelretra.isiclite.modules.config.notifications

import androidx.appcompat.app.AppCompatActivity

class NewNotificationRouter(private var activity: AppCompatActivity?) : NewNotificationContracts.Router {

    override fun unregister() {
        activity = null
    }

    override fun closeActivity() {
        activity?.finish()
    }
}
