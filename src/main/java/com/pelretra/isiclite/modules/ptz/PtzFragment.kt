/*
 * A FrameLayout that inflates a pan-tilt-zoom control panel and forwards joystick and button
 * touches to a PtzController for one device channel. The controller arrives asynchronously:
 * callers set deviceId and channelIndex, then call generatePTZController, which asks
 * VideoManager's device for the channel's controller and stores it on the main thread. Until it
 * arrives, every control call is skipped through the null-safe ptzController reference. Only the
 * timeline button goes to the listener.
 */
package com.pelretra.isiclite.modules.ptz

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.button.MaterialButton
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.AppConfiguration
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.modules.video.PtzListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class PtzFragment(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    var listener: PtzListener? = null
    var deviceId: String? = null
    var channelIndex: Long? = null

    private var ptzController: PtzController? = null
    private var ptzDisposable: Disposable? = null

    private var fragmentView: View? = null

    /**
     * Returns without doing anything if deviceId or channelIndex is still null, so both must be
     * set before calling this.
     */
    fun generatePTZController() {
        val id = deviceId ?: return
        val channel = channelIndex ?: return

        // The lookup runs on this layout, which holds the inflated panel since init, and is
        // null-checked because the layout may lack the button.
        val timelineButton = findViewById<MaterialButton>(R.id.timelineButton)
        if (timelineButton != null) {
            timelineButton.setOnClickListener {
                listener?.onTimelineClicked()
            }
        }

        val device: DahuaDevice? = VideoManager.getDevice(id)

        // The request runs on the io scheduler and the result is delivered on the main thread,
        // where the touch handlers read ptzController. If the device is unknown, the chain is
        // skipped and ptzDisposable becomes null.
        ptzDisposable = device?.channelOperations(channel, ChannelOperation.PTZ_CONTROLLER)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // Only one result is wanted, so the subscription is disposed as soon as a value
                // arrives.
                ptzDisposable?.dispose()

                // Any value that is not a PtzController is ignored and leaves the current
                // controller unchanged.
                if (it is PtzController) {
                    ptzController = it
                    Log.d("GENERATE PTZ CONTROLLER", it.toString())
                }
            }, {
                ptzDisposable?.dispose()
                Log.e("GENERATE PTZ CONTROLLER", it.toString())
            })
    }

    init {
        val inflater = LayoutInflater.from(context)
        this.addView(onCreateView(inflater))
    }

    private fun onCreateView(inflater: LayoutInflater): View? {

        // Inflated with no parent, so the root's layout_ attributes are dropped and addView in
        // init gives it default layout params.
        fragmentView = inflater.inflate(R.layout.fragment_ptz, null)

        // The local copy shadows the mutable field so the compiler can treat it as non-null below.
        val fragmentView = fragmentView ?: return null

        // In the layout editor preview, the listeners are not attached.
        if (isInEditMode) return fragmentView

        val joystick = fragmentView.findViewById<JoystickView>(R.id.joystick)!!
        joystick.setOnJostickMovedListener(object : JoystickView.JoystickMovedListener {
            // An axis counts only at exactly -10 or 10, and any other value adds 0. For example, x
            // = -10 and y = 10 give 8 + 2 = 10, and x = 3, y = 0 sends direction 0.
            override fun onMoved(x: Int, y: Int) {

                // Direction bit flags: 8 / 4 for horizontal, 1 / 2 for vertical
                val direction: Int = when (x) {
                    -10 -> 8
                    10 -> 4
                    else -> 0
                } + when (y) {
                    -10 -> 1
                    10 -> 2
                    else -> 0
                }

                ptzController?.move(direction, AppConfiguration.DEFAULT_CAM_PTZ_VELOCITY)
            }

            override fun onReleased() {
                // Releasing the joystick stops the movement that onMoved started.
                ptzController?.stop()
            }
        })

        // Second argument: true while pressed, false on release
        fragmentView.findViewById<ImageView>(R.id.zoomPlusView)!!.setOnTouchListener { v, event ->
            when (event.action) {
                // Index 0 is the plus button and 1 the minus button, the same for zoom, focus and
                // iris. Pressing starts the action and lifting ends it.
                MotionEvent.ACTION_DOWN -> ptzController?.zoom(0, true)
                MotionEvent.ACTION_UP -> {
                    ptzController?.zoom(0, false)
                    // Called on the up event so the click is also reported to accessibility
                    // services.
                    v.performClick()
                }
            }
            // Returning true consumes ACTION_DOWN. Without it, the view would not receive the
            // matching ACTION_UP that ends the action.
            true
        }
        fragmentView.findViewById<ImageView>(R.id.zoomMinusView)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ptzController?.zoom(1, true)
                MotionEvent.ACTION_UP -> {
                    ptzController?.zoom(1, false)
                    v.performClick()
                }
            }
            true
        }
        fragmentView.findViewById<ImageView>(R.id.focusPlus)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ptzController?.focus(0, true)
                MotionEvent.ACTION_UP -> {
                    ptzController?.focus(0, false)
                    v.performClick()
                }
            }
            true
        }
        fragmentView.findViewById<ImageView>(R.id.focusMinus)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ptzController?.focus(1, true)
                MotionEvent.ACTION_UP -> {
                    ptzController?.focus(1, false)
                    v.performClick()
                }
            }
            true
        }
        fragmentView.findViewById<ImageView>(R.id.irisPlus)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ptzController?.iris(0, true)
                MotionEvent.ACTION_UP -> {
                    ptzController?.iris(0, false)
                    v.performClick()
                }
            }
            true
        }
        fragmentView.findViewById<ImageView>(R.id.irisMinus)!!.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> ptzController?.iris(1, true)
                MotionEvent.ACTION_UP -> {
                    ptzController?.iris(1, false)
                    v.performClick()
                }
            }
            true
        }

        return fragmentView
    }

}
