/*
 * Builds the camera pan-tilt-zoom control panel and turns each touch into a call on
 * PlaybackViewModel. onCreateView inflates the layout and fetches the view model, then wires the
 * joystick, arrow, lens and speed buttons and three sliders that spring back to centre. The view
 * model is assigned before the setup calls because every listener uses it. The only local state is
 * the speed shown in the speedValue text view: the speed buttons change it within speedPtz, and
 * the movement handlers read it back on each call.
 */
package com.pelretra.isiclite.modules.ptz.fragments

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pelretra.isiclite.R
import com.pelretra.isiclite.modules.base.BaseFragment
import com.pelretra.isiclite.modules.ptz.JoystickView
import com.pelretra.isiclite.modules.video.PlaybackViewModel
import com.pelretra.isiclite.utils.enums.SliderButtonProgress
import com.pelretra.isiclite.utils.view.SliderButton

class PtzFragment : BaseFragment() {
    private lateinit var viewModel: PlaybackViewModel
    /**
     * Inclusive lower and upper bounds for the displayed speed: speedMinus stops at first (1) and
     * speedPlus stops at second (8).
     */
    private val speedPtz = Pair(1, 8)

    /**
     * Null until onCreateView runs, so the ?. lookups in the setup methods and getSpeedAsInt do
     * nothing before inflation.
     */
    private var fragmentView: View? = null

    companion object {
        fun newInstance(): PtzFragment {
            return PtzFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Because the parent is null, layout parameters on the root element of the layout are not
        // applied.
        fragmentView = inflater.inflate(R.layout.fragment_ptz, null)
        // Scoped to the activity, so the fragment shares the activity's PlaybackViewModel
        // instance.
        viewModel = ViewModelProvider(requireActivity()).get(PlaybackViewModel::class.java)

        setupListeners()
        setupSliderZoom()
        setupSliderFocus()
        setupSliderIris()
        return fragmentView
    }

    private fun getSpeedAsInt(): Int {
        // Reads the speed back from the displayed text instead of a field. Non-numeric or missing
        // text makes toInt throw NumberFormatException.
        return fragmentView?.findViewById<TextView>(R.id.speedValue)?.text.toString().toInt()
    }

    private fun setupSliderZoom() {
        // Only the slider ends send commands. Dragging to END zooms in and dragging to START zooms
        // out, and a zoom stop is sent when the touch ends.
        fragmentView?.findViewById<SliderButton>(R.id.sliderZoom)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.run {
                    // fromUser is not checked, so progress changes made by the return animation
                    // also reset the timer.
                    viewModel.resetRelayTimer()

                    // Values between START and END, including MIDDLE reached by the return
                    // animation, fall to the else branch and send no command.
                    when (progress) {
                        SliderButtonProgress.END.progress -> {
                            viewModel.ptzSliderZoomPlus()
                        }
                        SliderButtonProgress.START.progress -> {
                            viewModel.ptzSliderZoomMinus()
                        }
                        else -> {
                            this.isEnabled = true
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // The stop is sent first. Then progress animates back to MIDDLE over 100 ms, so the
            // next drag starts from the centre.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.ptzSliderZoomStop()
                seekBar?.let {
                    ObjectAnimator.ofInt(
                        it,
                        "progress",
                        SliderButtonProgress.MIDDLE.progress
                    )

                }?.setDuration(100)
                    ?.start()
            }

        })
    }

    private fun setupSliderFocus() {
        // Follows the same end-triggered pattern as the zoom slider, sending focus plus, minus and
        // stop instead.
        fragmentView?.findViewById<SliderButton>(R.id.sliderFocus)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.run {
                    viewModel.resetRelayTimer()

                    when (progress) {
                        SliderButtonProgress.END.progress -> {
                            viewModel.ptzSliderFocusPlus()
                        }
                        SliderButtonProgress.START.progress -> {
                            viewModel.ptzSliderFocusMinus()
                        }
                        else -> {
                            this.isEnabled = true
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.ptzSliderFocusStop()
                seekBar?.let {
                    ObjectAnimator.ofInt(
                        it,
                        "progress",
                        SliderButtonProgress.MIDDLE.progress
                    )

                }?.setDuration(100)
                    ?.start()
            }

        })
    }

    private fun setupSliderIris() {
        // Follows the same end-triggered pattern as the zoom slider, sending iris plus, minus and
        // stop instead.
        fragmentView?.findViewById<SliderButton>(R.id.sliderIris)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                seekBar?.run {
                    viewModel.resetRelayTimer()

                    when (progress) {
                        SliderButtonProgress.END.progress -> {
                            viewModel.ptzSliderIrisPlus()
                        }
                        SliderButtonProgress.START.progress -> {
                            viewModel.ptzSliderIrisMinus()
                        }
                        else -> {
                            this.isEnabled = true
                        }
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                viewModel.ptzSliderIrisStop()
                seekBar?.let {
                    ObjectAnimator.ofInt(
                        it,
                        "progress",
                        SliderButtonProgress.MIDDLE.progress

                    )
                }?.setDuration(100)
                    ?.start()
            }

        })
    }

    private fun setupListeners() {

        fragmentView?.findViewById<JoystickView>(R.id.joystick)
            ?.setOnJostickMovedListener(object : JoystickView.JoystickMovedListener {
                // Only exact values of -10 and 10 set a direction bit on each axis. Any other pan
                // or tilt value contributes 0.
                override fun onMoved(pan: Int, tilt: Int) {
                    // Direction bit flags: 8 = left, 4 = right, 1 = up, 2 = down
                    val leftRight = when (pan) {
                        -10 -> 8
                        10 -> 4
                        else -> 0
                    }
                    val upDown = when (tilt) {
                        -10 -> 1
                        10 -> 2
                        else -> 0
                    }
                    // The two axes are merged with or. For example, pan -10 and tilt 10 give 8 or
                    // 2 = 10, meaning left plus down. Pan 3 and tilt 0 give 0.
                    viewModel.movePtz(leftRight.or(upDown), getSpeedAsInt())
                    viewModel.resetRelayTimer()
                }

                // Releasing the joystick stops movement and does not reset the relay timer.
                override fun onReleased() {
                    viewModel.stopMovePtz()
                }
            })

        // Each arrow click sends a single-direction move at the speed currently displayed.
        fragmentView?.findViewById<ImageButton>(R.id.ptzArrowTop)?.setOnClickListener {
            viewModel.ptzMoveArrowUp(getSpeedAsInt())
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.ptzArrowRight)?.setOnClickListener {
            viewModel.ptzMoveArrowRight(getSpeedAsInt())
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.ptzArrowDown)?.setOnClickListener {
            viewModel.ptzMoveArrowDown(getSpeedAsInt())
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.ptzArrowLeft)?.setOnClickListener {
            viewModel.ptzMoveArrowLeft(getSpeedAsInt())
            viewModel.resetRelayTimer()
        }

        // The zoom, focus and iris buttons send fixed commands and do not read the speed.
        fragmentView?.findViewById<ImageButton>(R.id.zoomMinus)?.setOnClickListener {
            viewModel.ptzZoomMinus()
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.zoomPlus)?.setOnClickListener {
            viewModel.ptzZoomPlus()
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.focusMinus)?.setOnClickListener {
            viewModel.ptzFocusMinus()
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.focusPlus)?.setOnClickListener {
            viewModel.ptzFocusPlus()
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.irisMinus)?.setOnClickListener {
            viewModel.ptzIrisMinus()
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.irisPlus)?.setOnClickListener {
            viewModel.ptzIrisPlus()
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.speedMinus)?.setOnClickListener {
            // Values are clamped at speedPtz.first. At speed 1 the text stays 1, and at speed 5 it
            // becomes 4.
            var speed = getSpeedAsInt()
            if (speed > speedPtz.first) {
                speed--
                fragmentView?.findViewById<TextView>(R.id.speedValue)?.text = speed.toString()
            }
            // The timer is reset even when the speed was already at its limit and did not change.
            viewModel.resetRelayTimer()
        }

        fragmentView?.findViewById<ImageButton>(R.id.speedPlus)?.setOnClickListener {
            var speed = getSpeedAsInt()
            // Values are clamped at speedPtz.second. Speed 7 becomes 8, and speed 8 stays 8.
            if (speed < speedPtz.second) {
                speed++
                fragmentView?.findViewById<TextView>(R.id.speedValue)?.text = speed.toString()
            }
            // The timer is reset on every click, whether or not the speed changed.
            viewModel.resetRelayTimer()
        }
    }
}
