/*
 * Emits into a BehaviorRelay only when the item differs, by equals, from its current value.
 */
package com.pelretra.isiclite.utils.extensions

import com.jakewharton.rxrelay3.BehaviorRelay

fun <T : Any> BehaviorRelay<T>.acceptOnce(item: T) {
    // An empty relay has a null value, so the first item always passes.
    if (item != this.value) {
        this.accept(item)
    }
}
