/*
 * Runs one countdown for each alarm output of a video device and closes that output on the device
 * when its countdown ends. onStartCommand either arms a single output from its extras or, when the
 * intent carries "restarted", re-arms every output that onTaskRemoved handed on. The three maps
 * are keyed by output index and shared by onStartCommand, the timer callbacks and onTaskRemoved.
 * Each Boolean result from a device command is reported through a local "output-receiver"
 * broadcast.
 */
package com.pelretra.isiclite.modules.alarm.alarmCountDownTimerService

import android.os.Parcelable
import android.app.Service
import android.content.Intent
import android.os.CountDownTimer
import android.os.IBinder

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.models.model.GenericOutputAlarm

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class AlarmCountDownTimerService : Service() {
    /**
     * Holds the device id and output for each armed output and is emptied per output in onFinish;
     * onTaskRemoved passes it on so that a restarted instance can rebuild the timers.
     */
    internal val outputList = HashMap<Int, Pair<String, GenericOutputAlarm>>()
    /**
     * Holds the milliseconds left on each countdown as of its last tick, so a value can be up to
     * one interval (1000 ms) older than the real time left.
     */
    internal val timeRemainingList = HashMap<Int, Long>()
    internal val cdList = HashMap<Int, CountDownTimer>()
    private val commandDisposables = CompositeDisposable()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras
        if (extras != null) {
            if (extras.containsKey("restarted")) {
                if (extras.containsKey("outputList") && extras.containsKey("timeRemainingList")) {
                    @Suppress("UNCHECKED_CAST")
                    val outputList = extras.getSerializable("outputList") as HashMap<Int, Pair<String, GenericOutputAlarm>>
                    @Suppress("UNCHECKED_CAST")
                    val timeRemainingList = extras.getSerializable("timeRemainingList") as HashMap<Int, Long>
                    // A device that VideoManager no longer finds is dropped here and is not
                    // re-armed.
                    for (entry in outputList.entries) {
                        val deviceId = entry.value.first
                        val output = entry.value.second
                        val timeRemaining = timeRemainingList[entry.key]
                            ?: (output.timer?.times(1000L) ?: 0L).coerceAtLeast(50L)
                        val device: DahuaDevice? = VideoManager.getDevice(deviceId)
                        if (device != null) {
                            // An output without an entry in timeRemainingList starts again from its
                            // full timer.
                            val cd = countDownTimerService(timeRemaining, 1000, device, output)
                            cd.start()
                            cdList[output.index] = cd
                            // Kept again, so a second task removal hands the countdown on too.
                            this.outputList[entry.key] = entry.value
                            this.timeRemainingList[entry.key] = timeRemaining
                        }
                    }
                }
            } else if (extras.containsKey("output") && extras.containsKey("deviceId")) {
                val output = extras.getParcelable<GenericOutputAlarm>("output") ?: return START_STICKY
                val deviceId = extras.getString("deviceId") ?: return START_STICKY

                // The output is stored before the device lookup, so it is still handed on at task
                // removal even when its device is not found.
                outputList[output.index] = Pair(deviceId, output)

                val device: DahuaDevice? = VideoManager.getDevice(deviceId)
                if (device != null) {
                    if (output.state == 1) { // out is open (open=1, close=0)
                        // send the output's current state to the device
                        doOutputAction(device, output, false)
                    }

                    val timeRemaining = if (extras.containsKey("timeRemaining")) {
                        // use the time remaining to close it
                        extras.getLong("timeRemaining")
                    } else {
                        // Use the individual time from the out to close it.
                        (output.timer?.times(1000L) ?: 0L).coerceAtLeast(50L)
                    }

                    // Only a timeRemaining supplied in the extras can be negative and skip the
                    // countdown, since the timer-based value is at least 50 ms. Any earlier timer
                    // for the same index is cancelled first, so only one countdown can close each
                    // output.
                    if (timeRemaining >= 0L) {
                        cdList[output.index]?.cancel()
                        val cd = countDownTimerService(timeRemaining, 1000, device, output)
                        cd.start()
                        cdList[output.index] = cd
                    }
                }
            }
        }

        // START_STICKY lets the system recreate the service with a null intent, which arms nothing
        // because a new instance starts with empty maps.
        return START_STICKY
    }

    /**
     * Builds the timer but does not start it; callers start it and store it in cdList.
     */
    private fun countDownTimerService(
        millisInFuture: Long, countDownInterval: Long,
        device: DahuaDevice, outputService: GenericOutputAlarm
    ): CountDownTimer {
        return object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                timeRemainingList[outputService.index] = millisUntilFinished
            }

            /**
             * State is set to 0 before the command, so the device receives a close and the
             * broadcast carries the closed output with updateButtonState true.
             */
            override fun onFinish() {
                // mark the output as closed
                outputService.state = 0
                // remove it
                outputList.remove(outputService.index)
                timeRemainingList.remove(outputService.index)
                cdList.remove(outputService.index)
                doOutputAction(device, outputService, true)
            }
        }
    }

    /**
     * Sends the output's current state, so callers must set state first. A null device skips the
     * command, errors are ignored, and only a Boolean result triggers the broadcast.
     */
    private fun doOutputAction(device: DahuaDevice?, outputService: GenericOutputAlarm?, updateUI: Boolean) {
        // Every command runs to its end, so two countdowns ending together both close their output.
        device?.channelOperations(
            operation = ChannelOperation.ALARM_OUTPUT_COMMAND,
            index = outputService?.index,
            state = outputService?.state
        )?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
                if (it is Boolean) {
                    sendBroadcast(updateUI, device.videoDevice.localID, outputService)
                }
            }, {
            })?.let { commandDisposables.add(it) }
    }

    /**
     * Unlike Context.sendBroadcast(Intent), which onTaskRemoved uses, this overload posts through
     * LocalBroadcastManager and so reaches only receivers in this process that are registered for
     * "output-receiver".
     */
    private fun sendBroadcast(update: Boolean, deviceId: String, outputService: GenericOutputAlarm?) {
        val outputIntent = Intent("output-receiver")
        outputIntent.putExtra("updateButtonState", update)
        outputIntent.putExtra("outputService", outputService as Parcelable?)
        outputIntent.putExtra("deviceId", deviceId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(outputIntent)
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Cancels every timer and sends both maps with "restarted" to
     * AlarmCountDownTimerServiceRestarter. Because the saved times come from each timer's last
     * tick, a resumed countdown can run up to one interval longer.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)

        cdList.forEach { (_, cd) ->
            cd.cancel()
        }

        val broadcastIntent = Intent(this, AlarmCountDownTimerServiceRestarter::class.java)
        broadcastIntent.putExtra("outputList", outputList)
        broadcastIntent.putExtra("timeRemainingList", timeRemainingList)
        broadcastIntent.putExtra("restarted", true)
        sendBroadcast(broadcastIntent)
    }
}
