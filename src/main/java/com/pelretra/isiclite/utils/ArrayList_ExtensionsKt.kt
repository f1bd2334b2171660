/*
 * Extensions that copy a list's leading elements and rotate an array in place.
 */
package com.pelretra.isiclite.utils

fun <T> ArrayList<T>.justFirst(numberOfObjects: Int): ArrayList<T> {
    if (this.size <= numberOfObjects) {
        return ArrayList(this)
    } else {
        return ArrayList(this.filterIndexed { index, _ ->  index < numberOfObjects})
    }
}

/**
 * Rotates by d mod size, e.g. [1,2,3,4,5] with d=2 or d=7 becomes [3,4,5,1,2].
 */
fun <T> Array<T>.shiftLeft(d: Int) {
    val n = size
    val k = d % n
    if (k == 0) return
    val tmp = copyOfRange(0, k)
    val tmp2 = copyOfRange(k, n)
    System.arraycopy(tmp2, 0, this, 0, tmp2.size)
    System.arraycopy(tmp, 0, this, tmp2.size, tmp.size)
}
