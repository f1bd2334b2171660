/*
 * Typed list helpers: an all-or-nothing element cast and an in-place swap of two elements.
 */
package com.pelretra.isiclite.utils.extensions

/**
 * Checks every element against the reified T; one mismatch returns an empty list rather than a
 * partial one, and an empty input always passes.
 */
inline fun <reified T> List<*>.asListOfType(): List<T> = if (all { it is T }) {
    @Suppress("UNCHECKED_CAST")
    this as List<T>
} else {
    emptyList()
}

fun <T> MutableList<T>.swap(index1: Int, index2: Int) {
    // Both indices are read before any write, so an out-of-range index throws without changing the
    // list.
    val tmp = this[index1]
    this[index1] = this[index2]
    this[index2] = tmp
}
