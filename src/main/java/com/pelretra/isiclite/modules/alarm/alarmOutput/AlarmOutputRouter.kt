/*
 * Finishes the held activity on request, doing nothing once unregister has cleared it.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutput

import androidx.appcompat.app.AppCompatActivity

class AlarmOutputRouter(private var activity: AppCompatActivity?) : AlarmOutputContracts.Router {
    override fun unregister() {
        activity = null
    }

    override fun closeActivity() {
        activity?.finish()
    }
}
