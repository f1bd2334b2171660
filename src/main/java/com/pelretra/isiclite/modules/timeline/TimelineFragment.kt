/*
 * Wires the timeline panel's ruler and buttons to two listeners supplied by the hosting activity.
 * Ruler and button events go to Timeline.TimeLineListener, while playback buttons and speed picks
 * go to VideoControlListener. Until setTimelineListener and setVideoControlListener are called,
 * taps only cause local changes such as the interval step or the type dialog. The enable methods
 * dim disabled controls to half opacity, and the last chosen tick scale lives in the companion
 * object so that a new instance can restore it through setTimelineLastScale.
 */
package com.pelretra.isiclite.modules.timeline

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.FragmentTimelineBinding
import com.pelretra.isiclite.modules.video.RecordingTypes
import com.pelretra.isiclite.modules.video.VideoControlListener
import com.pelretra.isiclite.utils.getColor
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The viewer's timeline panel: the Timeline ruler with its date, interval and type buttons, and
 * the playback controls (live, play/pause, frame advance, speed, PTZ, advanced search). It is a
 * view placed in the activity layout, not a Fragment; every tap is handed to the listeners the
 * activity sets, which decide what is allowed.
 */
class TimelineFragment @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    /**
     * Inflated and attached to this layout during construction; because it is declared before
     * init, the child views already exist when init runs.
     */
    private val binding = FragmentTimelineBinding.inflate(LayoutInflater.from(context), this, true)

    val fragmentView: View = binding.root

    /**
     * Assigned only by setTimelineListener, which also wires the ruler.
     */
    var timeLineListener: Timeline.TimeLineListener? = null
        private set

    private var videoControlListener: VideoControlListener? = null

    /**
     * The label on the closed spinner is set separately through setCustomText, in init, on each
     * pick and in resetSpeed.
     */
    private val speedAdapter = AdapterWithCustomItem(
        context,
        android.R.layout.simple_spinner_item,
        ArrayList(SPEEDS.map { speedLabel(it) })
    )

    init {
        // Every recording kind is drawn until the user filters some out with the type button
        binding.timeLineView.recordingTypesEnabled = RecordingTypes(true, true, true, true)
        // lastScale is updated at once so that setTimelineLastScale sees it, while the button text
        // change is posted to the view's queue.
        binding.timeLineView._scaleListener = Timeline.OnScaleListener { minutes ->
            lastScale = minutes
            post { binding.intervalButton?.text = context.getString(R.string.timeline_interval_minutes, minutes) }
        }

        binding.dateButton?.setOnClickListener { timeLineListener?.onDateClicked() }
        binding.intervalButton?.setOnClickListener {
            // Steps through the tick intervals and wraps from the widest back to the narrowest
            val next = INTERVALS.firstOrNull { it > binding.timeLineView.tickMinutesInterval } ?: INTERVALS.first()
            binding.timeLineView.setTickInterval2(next)
            // The listener hears the tap after the ruler has already changed scale.
            timeLineListener?.onIntervalClicked()
        }
        binding.typeButton?.setOnClickListener {
            // show() returns at once, so the listener runs before the user has chosen anything in
            // the dialog.
            showRecordingTypesDialog()
            timeLineListener?.onTypeClicked()
        }

        binding.playPauseButton?.setOnClickListener { videoControlListener?.onPlayPauseClicked() }
        binding.liveButton?.setOnClickListener { videoControlListener?.onLiveClicked() }
        binding.frameAdvanceButton?.setOnClickListener { videoControlListener?.onFrameAdvanceClicked() }
        binding.timelinePtzButton?.setOnClickListener { videoControlListener?.onPtzClicked() }
        binding.advancedSearchButton?.setOnClickListener { videoControlListener?.onAdvancedSearchClicked() }

        // Starts at normal speed, the same label resetSpeed restores.
        speedAdapter.setCustomText(speedLabel(1f))
        speedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.advanceSpinner?.adapter = speedAdapter
        // The speed list is not opened when the activity refuses it (all channels on relay)
        binding.advanceSpinner?.setOnTouchListener { _, event ->
            event.action == MotionEvent.ACTION_UP && videoControlListener?.onChangeSpeedClicked() == true
        }
        binding.advanceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes SPEEDS directly, because the adapter was built from the same
                // list in the same order.
                speedAdapter.setCustomText(speedLabel(SPEEDS[position]))
                videoControlListener?.onChangeSpeedClicked(SPEEDS[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Hands the ruler to the listener at once, so the activity can set its calendar and scale.
     */
    fun setTimelineListener(listener: Timeline.TimeLineListener) {
        timeLineListener = listener
        binding.timeLineView.setListener(listener)
        // Called during the setter itself, so the listener must be ready to configure the ruler at
        // this point.
        listener.onCreateTimeLine(binding.timeLineView)
    }

    fun setVideoControlListener(listener: VideoControlListener) {
        videoControlListener = listener
    }

    fun setAdvancedSearchButtonVisibility(isVisible: Boolean) {
        binding.advancedSearchButton?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showLoading(show: Boolean) {
        binding.progress?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the time under the ruler's centre mark. The timeline updater calls this from its own
     * thread, so the text is posted to the UI thread.
     */
    fun setCurrentTimelineTime(calendar: Calendar) {
        // The time is formatted on the calling thread, and only the finished string is posted.
        val text = SimpleDateFormat.getTimeInstance(SimpleDateFormat.MEDIUM).format(calendar.time)
        post { binding.timelineTitle?.text = text }
    }

    /**
     * Without a disabled-actions listener a touch on the disabled ruler is silently ignored.
     */
    fun enableTimeLine(enable: Boolean, disabledActionsListener: Timeline.DisabledActionsListener? = null) {
        binding.timeLineView.enableTimeLine(enable, disabledActionsListener)
    }

    fun enableLiveButton(enable: Boolean) = binding.liveButton?.setEnabledState(enable)

    fun enablePtzButton(enable: Boolean) = binding.timelinePtzButton?.setEnabledState(enable)

    fun enableAdvancedSearchButton(enable: Boolean) = binding.advancedSearchButton?.setEnabledState(enable)

    fun enableFrameAdvanceButton(enable: Boolean) = binding.frameAdvanceButton?.setEnabledState(enable)

    /**
     * Play/pause, frame advance and speed only make sense for a single channel in playback.
     */
    fun enableVideoControl(enable: Boolean) {
        binding.playPauseButton?.setEnabledState(enable)
        binding.frameAdvanceButton?.setEnabledState(enable)
        binding.advanceSpinner?.setEnabledState(enable)
    }

    /**
     * Live is drawn in the live colour while the player shows live video, in the neutral colour
     * during playback.
     */
    fun setLiveButtonColorAndState(isLive: Boolean) {
        val color = getColor(context, if (isLive) R.color.timeline_time_mark else R.color.timeline_border)
        binding.liveButton?.backgroundTintList = ColorStateList.valueOf(color)
        binding.liveButton?.isSelected = isLive
    }

    fun resetSpeed() {
        speedAdapter.setCustomText(speedLabel(1f))
    }

    /**
     * Brings back the scale the user last chose, also across a rotation.
     */
    fun setTimelineLastScale() {
        // Uses the companion's lastScale, which outlives this view and starts at 5.
        binding.timeLineView.setTickInterval2(lastScale)
    }

    /**
     * A recording keeps the date and the speed as they are until it stops.
     */
    fun setRecording(isRecording: Boolean) {
        binding.dateButton?.isEnabled = !isRecording
        binding.advanceSpinner?.setEnabledState(!isRecording)
    }

    private fun showRecordingTypesDialog() {
        val types = binding.timeLineView.recordingTypesEnabled
        val checked = booleanArrayOf(
            types.isContinuousTypeEnabled, types.isAlarmTypeEnabled,
            types.isMovementTypeEnabled, types.isIVSTypeEnabled
        )
        val names = arrayOf(
            context.getString(R.string.timeline_type_continuous), context.getString(R.string.alarm),
            context.getString(R.string.video_motion), context.getString(R.string.ivs)
        )
        AlertDialog.Builder(context)
            .setTitle(R.string.timeline_recording_types)
            .setMultiChoiceItems(names, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(R.string.ok) { _, _ ->
                binding.timeLineView.recordingTypesEnabled =
                    RecordingTypes(checked[0], checked[2], checked[1], checked[3])
                // Redraws so the ruler shows the new filter at once.
                binding.timeLineView.invalidate()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun speedLabel(speed: Float): String =
        context.getString(R.string.playback_speed, if (speed % 1f == 0f) speed.toInt().toString() else speed.toString())

    private fun View.setEnabledState(enable: Boolean) {
        isEnabled = enable
        // Disabled controls stay visible but are drawn at half opacity.
        alpha = if (enable) 1.0f else 0.5f
    }

    companion object {
        /** Tick intervals in minutes the interval button steps through (Timeline.setTickInterval2). */
        val INTERVALS = listOf(1, 5, 10, 15, 30, 60)

        /** Playback rates offered by the speed list. */
        val SPEEDS = listOf(0.25f, 0.5f, 1f, 2f, 4f, 8f, 16f)

        /** Scale chosen last, kept for the process so a recreated timeline starts with it. */
        private var lastScale = 5
    }
}
