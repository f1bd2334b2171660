/*
 * Receives the broadcast that AlarmCountDownTimerService sends when its task is removed, then
 * starts that service again with the same extras.
 */
package com.pelretra.isiclite.modules.alarm.alarmCountDownTimerService

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm

class AlarmCountDownTimerServiceRestarter : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val extras = intent?.extras
        // Intents without "restarted" are ignored, and each map is copied only when it is present.
        // The service re-arms outputs only when both maps arrive.
        if (extras != null && extras.containsKey("restarted")) {
            val serviceIntent = Intent(context, AlarmCountDownTimerService::class.java)
            if (extras.containsKey("outputList")) {
                @Suppress("UNCHECKED_CAST")
                val outputList = extras.getSerializable("outputList") as HashMap<Int, Pair<String, GenericOutputAlarm>>
                serviceIntent.putExtra("outputList", outputList)
            }
            if (extras.containsKey("timeRemainingList")) {
                @Suppress("UNCHECKED_CAST")
                val timeRemainingList = extras.getSerializable("timeRemainingList") as HashMap<Int, Long>
                serviceIntent.putExtra("timeRemainingList", timeRemainingList)
            }
            // This flag sends onStartCommand into its restore path instead of arming a single
            // output.
            serviceIntent.putExtra("restarted", true)
            context?.startService(serviceIntent)
        }
    }
}
