/*
 * Closes the screen by finishing the activity it holds. Once unregister clears that reference,
 * closeActivity does nothing.
 */
package com.pelretra.isiclite.modules.alarm.alarmOutputConfiguration

import androidx.appcompat.app.AppCompatActivity

class AlarmOutputConfigurationRouter(private var activity: AppCompatActivity?) :
        AlarmOutputConfigurationContracts.Router {

    override fun closeActivity() {
        activity?.finish()
    }


    override fun unregister() {
        activity = null
    }
}
