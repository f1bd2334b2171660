/*
 * Runs one countdown per multibox alarm output: it switches a device output when an output with
 * state 1 arrives, and sends state 0 when the countdown ends. A start intent carries either one
 * output or, marked "restarted", whole maps of outputs and remaining times to resume. Three maps
 * keyed by output index hold the shared state: the output record, the milliseconds left after the
 * last tick, and the running timer. On task removal the timers are cancelled and the maps are
 * broadcast to the restarter, which passes them back through onStartCommand. Each command that
 * yields a Boolean triggers a local "output-receiver" broadcast.
 */
package com.pelretra.isiclite.modules.multibox.multiboxCountDownTimerService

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

class MultiboxCountDownTimerService : Service() {
    /**
     * The Triple holds the device id, the multibox index and the output. An entry is added when a
     * start intent names an output and removed in onFinish.
     */
    private val outputList: HashMap<Int, Triple<String, Int, GenericOutputAlarm>> = HashMap()
    /**
     * Milliseconds left per output index, rewritten on every tick. onTaskRemoved hands this map
     * on, so a resumed countdown continues instead of starting over.
     */
    private val timeRemainingList: HashMap<Int, Long> = HashMap()
    /**
     * Running timer per output index, so a new start for the same output can cancel the old timer
     * first.
     */
    private val cdList: HashMap<Int, CountDownTimer> = HashMap()
    /**
     * Collects the subscription of every command that doOutputAction sends.
     */
    private val commandDisposables = CompositeDisposable()

    /**
     * Every path returns START_STICKY. An intent with no extras, or with neither "restarted" nor
     * "output", leaves all state unchanged.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let {extras ->
            if (extras.containsKey("restarted")) {
                if (extras.containsKey("outputList") && extras.containsKey("timeRemainingList")) {
                    val outputs = extras.getSerializable("outputList") as HashMap<Int, Triple<String, Int, GenericOutputAlarm>>
                    val times = extras.getSerializable("timeRemainingList") as HashMap<Int, Long>
                    outputs.entries.forEach {
                        val device = it.value.first
                        val multiboxIndex = it.value.second
                        val output = it.value.third
                        // Only indices that ticked at least once are in this map, so an output
                        // that never ticked starts again from its full timer.
                        val time = times[it.key] ?: 50L.coerceAtLeast(output.timer?.times(1000L) ?: 0L)
                        // If VideoManager no longer knows the device id, that entry is dropped and
                        // its countdown is not resumed.
                        VideoManager.getDevice(device)?.let { dahuaDevice ->
                            countDownTimerService(time, 1000, dahuaDevice, output, multiboxIndex).apply {
                                start()
                                cdList[output.index] = this
                            }
                            // Kept again, so a second task removal hands the countdown on too.
                            outputList[it.key] = it.value
                            timeRemainingList[it.key] = time
                        }
                    }
                }
            } else {
                if (extras.containsKey("output")) {
                    // If the output or the device id is missing, the call returns early and still
                    // asks to be sticky.
                    val output = extras.getParcelable<GenericOutputAlarm>("output") ?: return START_STICKY
                    val multiboxIndex = extras.getInt("multibox_index")
                    val deviceId = extras.getString("deviceId") ?: return START_STICKY
                    // The entry is recorded before the device lookup, so it stays in outputList
                    // even when the device is not found.
                    outputList[output.index] = Triple(deviceId, multiboxIndex, output)
                    VideoManager.getDevice(deviceId)?.also { dahuaDevice ->

                        if (output.state == 1) {
                            doOutputAction(dahuaDevice, output, multiboxIndex, false)
                        }

                        // For example, output.timer 30 gives 30000 ms. A null timer gives 0, which
                        // coerceAtLeast raises to 50 ms.
                        val timer = if (extras.containsKey("timeRemaining")) {
                            extras.getLong("timeRemaining")
                        } else {
                            50L.coerceAtLeast(output.timer?.times(1000L) ?: 0L)
                        }

                        // Only a negative "timeRemaining" extra skips the timer, because the
                        // default path yields at least 50.
                        if (timer >= 0) {
                            // Any countdown already running for this index is cancelled, so two
                            // timers never drive the same output.
                            cdList[output.index]?.cancel()
                            countDownTimerService(timer, 1000, dahuaDevice, output, multiboxIndex).apply {
                                start()
                                cdList[output.index] = this
                            }
                        }
                    }
                }
            }
        }
        return Service.START_STICKY
    }

    /**
     * Builds the timer but does not start it. Callers start it and store it in cdList.
     */
    private fun countDownTimerService(
        millisInFuture: Long,
        countDownInterval: Long,
        device: DahuaDevice?,
        outputService: GenericOutputAlarm?,
        multiboxIndex: Int
    ) = object : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            timeRemainingList[outputService?.index!!] = millisUntilFinished
        }

        // The output is marked off and removed from all three maps before the off command goes
        // out, so a later task removal does not resume it.
        override fun onFinish() {
            outputService?.state = 0
            outputService?.index?.let { outputList.remove(it) }
            outputService?.index?.let { timeRemainingList.remove(it) }
            outputService?.index?.let { cdList.remove(it) }

            doOutputAction(device,outputService,multiboxIndex, true)
        }
    }

    /**
     * Outputs of all multiboxes share one range of indices, six per multibox. For example, output
     * 2 on multibox 1 is sent as 2 + 1*6 = 8. The command runs on the io scheduler and its result
     * is handled on the main thread.
     */
    private fun doOutputAction(device: DahuaDevice?, outputService: GenericOutputAlarm?, multiboxIndex: Int, updateUI: Boolean) {
        // Every command runs to its end, so two countdowns ending together both close their output.
        device?.channelOperations(
            operation = ChannelOperation.MULTIBOX_OUTPUT_COMMAND,
            index = outputService?.index?.plus(multiboxIndex * 6),
            state = outputService?.state
        )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // Only a Boolean result leads to a broadcast. Errors go to the empty handler below
                // and are dropped.
                if (it is Boolean) {
                    sendBroadcast(
                        update = updateUI,
                        device.videoDevice.localID,
                        outputService,
                        multiboxIndex
                    )
                }
            }, {
            })?.let { commandDisposables.add(it) }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers inside this app that are registered
     * for "output-receiver" get it.
     */
    private fun sendBroadcast(update: Boolean, deviceId: String, outputService: GenericOutputAlarm?, multiboxIndex: Int) {
        val intent = Intent("output-receiver")
        intent.putExtra("updateButtonState", update)
        intent.putExtra("outputService", outputService as Parcelable?)
        intent.putExtra("multibox_index", multiboxIndex)
        intent.putExtra("deviceId", deviceId)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    /**
     * The timers are cancelled first, so they cannot tick or finish while the task goes away. The
     * two maps, holding their last tick values, then go out in an explicit broadcast to the
     * restarter.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        super.onTaskRemoved(rootIntent)
        cdList.forEach {
            it.value.cancel()
        }

        val broadcastIntent = Intent(this, MultiboxCountDownTimerServiceRestarter::class.java)
        broadcastIntent.putExtra("outputList", outputList)
        broadcastIntent.putExtra("timeRemainingList", timeRemainingList)
        broadcastIntent.putExtra("restarted", true)
        sendBroadcast(broadcastIntent)
    }

    /**
     * The service is only started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
