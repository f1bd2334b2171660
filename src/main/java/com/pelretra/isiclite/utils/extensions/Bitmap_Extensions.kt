/*
 * Shrinks a bitmap, then encodes it as JPEG and decodes it again, so the result carries both the
 * smaller size and the JPEG quality loss.
 */
package com.pelretra.isiclite.utils.extensions

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

fun Bitmap.compress(sizeRatio: Double, quality: Int): Bitmap {
    // Sides are truncated (ratio 0.5 on 1001x800 gives 500x400), with no filtering; a side
    // truncated to 0 makes createScaledBitmap throw.
    val resizedBm = Bitmap.createScaledBitmap(this, (this.width * sizeRatio).toInt(), (this.height * sizeRatio).toInt(), false)
    val stream = ByteArrayOutputStream()
    resizedBm.compress(Bitmap.CompressFormat.JPEG, quality, stream)
    return BitmapFactory.decodeStream(ByteArrayInputStream(stream.toByteArray()))
}
