/*
 * A SurfaceView that sizes itself to at most a 4:3 box from its width. It runs a one-shot callback
 * once its surface exists. setOnReadyListener runs the callback at once if the surface is ready.
 * Otherwise it stores the callback, and surfaceCreated later runs and clears it.
 */
package com.pelretra.isiclite.modules.video

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

class VideoSurface(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs) {

    /**
     * Only one callback can be pending; a second setOnReadyListener before the surface is created
     * replaces the first.
     */
    private var listener: (() -> Unit)? = null
    private var isReady = false

    init {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceDestroyed(p0: SurfaceHolder) {
                // After this, new listeners are stored until the next surfaceCreated.
                isReady = false
            }

            override fun surfaceCreated(p0: SurfaceHolder) {
                listener?.invoke()
                listener = null
                isReady = true
            }

            override fun surfaceChanged(p0: SurfaceHolder, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Example: for a width of 400 this is 300. A given height of 250 is kept, while 0 or 320
        // becomes 300.
        val calculateHeight = (widthSize * 3.0 / 4.0).toInt()

        // if height is 0 or not smaller than the 4:3 height, the height
        // is calculated from widthSize
        val newHeight =
            if (heightSize in 1..<calculateHeight) heightSize else calculateHeight

        setMeasuredDimension(widthSize, newHeight)
    }

    fun setOnReadyListener(listener: () -> Unit) {
        if (isReady) {
            listener()
        } else {
            this.listener = listener
        }
    }
}
