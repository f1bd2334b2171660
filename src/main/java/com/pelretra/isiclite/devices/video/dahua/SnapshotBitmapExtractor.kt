/*
 * Pulls the Bitmap out of an order, bitmap, login triple, and throws an Exception when it is null.
 */
package com.pelretra.isiclite.devices.video.dahua

import android.graphics.Bitmap

internal object SnapshotBitmapExtractor : (Triple<Int, Bitmap?, Long>) -> Bitmap {
    override fun invoke(orderBitmapLogin: Triple<Int, Bitmap?, Long>) = orderBitmapLogin.second ?: throw Exception("Invalid bitmap")
}
