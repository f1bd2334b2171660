/*
 * Turns LiveData into a one-shot event. setValue raises a pending flag, and a wrapped observer
 * passes the value on only if it is the one that clears that flag.
 */
package com.pelretra.isiclite.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that hands each value to one observer once, so that a screen recreated after a
 * rotation does not replay a dialog, toast or navigation that already happened.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The wrapper is registered, not the given observer. Whichever wrapper clears the flag
        // first delivers the value, and the others stay silent.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        // Raised before super.setValue, which dispatches at once to the active observers, so they
        // find the flag already set.
        pending.set(true)
        super.setValue(value)
    }

    /** Fires the event without a value. */
    @MainThread
    fun call() {
        value = null
    }
}
