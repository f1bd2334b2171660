/*
 * Runs onTimeout once on the main thread after fifteen minutes without a reset, and follows a
 * lifecycle. start arms the timer, reset pushes the deadline back while it is armed, and stop
 * disarms it. The observer registered in init calls reset on ON_RESUME and stop on ON_STOP or
 * ON_DESTROY. After a stop, resuming does not re-arm the timer, so start must be called again.
 */
package com.pelretra.isiclite.modules.video

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

class RelayTimer(
    lifecycle: Lifecycle,
    private val onTimeout: () -> Unit
) : LifecycleEventObserver {
    private val handler = Handler(Looper.getMainLooper())
    private var isActive = false
    private val timeoutRunnable = Runnable { onTimeout() }

    companion object {
        private const val TAG = "RELAY_TIMER"
        /**
         * 900000 ms is 15 minutes.
         */
        private const val TIMEOUT_MS = 900000L
    }

    init {
        Timber.tag(TAG).i("Relay initialization. Attached to lifecycle: $lifecycle")
        lifecycle.addObserver(this)
    }

    fun start() {
        // Calling start while the timer is active does nothing, so it never pushes back a running
        // deadline; reset is what moves the deadline.
        if (!isActive) {
            isActive = true
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
            Timber.tag(TAG).i("Relay has been started")
        }
    }

    fun reset() {
        // reset only works once start has run. isActive stays true after the timeout fires, so a
        // later reset arms the timer again.
        if (isActive) {
            handler.removeCallbacks(timeoutRunnable)
            handler.postDelayed(timeoutRunnable, TIMEOUT_MS)
            Timber.tag(TAG).i("Relay has been reset")
        }
    }

    fun stop() {
        isActive = false
        handler.removeCallbacks(timeoutRunnable)
        Timber.tag(TAG).i("Relay has been stopped")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                reset()
            }
            Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY -> {
                stop()
            }
            else -> {}
        }
    }
}
