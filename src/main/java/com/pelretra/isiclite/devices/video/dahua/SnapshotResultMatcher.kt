/*
 * Predicate that accepts a snapshot triple only when its order equals cmdId and its login equals
 * loginId. The bitmap is ignored.
 */
package com.pelretra.isiclite.devices.video.dahua

import android.graphics.Bitmap

internal class SnapshotResultMatcher(
    private val cmdId: Int,
    private val loginId: Long,
) : (Triple<Int, Bitmap?, Long>) -> Boolean {
    override fun invoke(orderBitmapLogin: Triple<Int, Bitmap?, Long>): Boolean {
        val (order, _, login) = orderBitmapLogin
        return order == cmdId && login == loginId
    }
}
