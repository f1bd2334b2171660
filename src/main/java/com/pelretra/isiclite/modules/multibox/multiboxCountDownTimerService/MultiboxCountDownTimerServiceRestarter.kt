/*
 * Receives the service's task-removal broadcast and starts MultiboxCountDownTimerService again. It
 * copies the output and remaining-time maps into the new start intent and sets "restarted", so the
 * service resumes the countdowns instead of treating the intent as a single new output.
 */
package com.pelretra.isiclite.modules.multibox.multiboxCountDownTimerService

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm

class MultiboxCountDownTimerServiceRestarter : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Intents with no extras, or without "restarted", are ignored.
        val extras = intent?.extras ?: return
        if (extras.containsKey("restarted")) {
            val serviceIntent = Intent(context, MultiboxCountDownTimerService::class.java)

            if (extras.containsKey("outputList")) {
                val outputList = extras.getSerializable("outputList") as HashMap<Int, Triple<String, Int, GenericOutputAlarm>>
                serviceIntent.putExtra("outputList", outputList)
            }

            if (extras.containsKey("timeRemainingList")) {
                val timeRemainingList = extras.getSerializable("timeRemainingList") as HashMap<Int, Long>
                serviceIntent.putExtra("timeRemainingList", timeRemainingList)
            }

            serviceIntent.putExtra("restarted", true)
            // If the context is null, nothing is started.
            context?.startService(serviceIntent)
        }
    }
}
