/*
 * Emits to the relay only when the item differs from its current value.
 */
package com.pelretra.isiclite.utils

import com.jakewharton.rxrelay3.BehaviorRelay

infix fun <T : Any> BehaviorRelay<T>.acceptOnce(item: T): Unit = if (item != this.value) accept(item) else Unit
