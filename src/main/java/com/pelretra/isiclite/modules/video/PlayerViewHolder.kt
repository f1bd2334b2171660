/*
 * Binds one grid cell to a device channel, starts its live or recorded video, and turns the cell's
 * buttons into calls on PlaybackVideoView. setup must run before any action: it stores the
 * activity and listener, wires the buttons and, when a channel is given, fills deviceId,
 * channelIndex and channelPair, which the actions read and without which most of them return
 * early. Results come back from the view through callbacks that update button states and report to
 * the PlayerListener. onDetach disposes the view's pending requests when the cell leaves the
 * screen.
 */
package com.pelretra.isiclite.modules.video

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelretra.isiclite.R
import com.pelretra.isiclite.databinding.ItemVideoBinding
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.timeline.TimelineFragment
import com.pelretra.isiclite.storage.FileManager
import io.reactivex.rxjava3.core.Observable

/**
 * One cell of the viewer grid: a PlaybackVideoView with the player's own buttons (picture, record,
 * audio, talk, HD/SD, fullscreen, grid, PTZ and, in landscape, live, pause, frame step and speed).
 * A cell without a channel stays empty. Results are reported to the PlayerListener (the activity).
 */
class PlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ItemVideoBinding.bind(itemView)
    /**
     * Kept from setup so that switchQuality can restart the stream.
     */
    private var activity: Activity? = null
    private var listener: PlayerListener? = null

    /**
     * Set only by setup for a cell with a channel; while it is null, the button actions return
     * without doing anything.
     */
    var deviceId: String? = null
        private set
    var channelPair: ChannelPair? = null
        private set
    private var channelIndex: Long = 0
    /**
     * True plays the substream (SD); it is read from the stored live quality in setup and flipped
     * by switchQuality.
     */
    private var isSubstream = true
    /**
     * Non-null exactly while a recording the device accepted is running; the record button starts
     * or stops depending on it.
     */
    private var recordPath: String? = null

    private val isLandscape: Boolean
        get() = itemView.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Binds the cell to a channel and starts it: live when playbackTime is null, otherwise the
     * recording from playbackTime on.
     */
    fun setup(
        activity: Activity,
        deviceId: String?,
        channelIndex: Long?,
        playbackTime: Long?,
        listener: PlayerListener?,
        itemsCount: Int
    ) {
        this.activity = activity
        this.listener = listener
        // Buttons are wired even for an empty cell, because this runs before the null check below.
        setupButtons(itemsCount, playbackTime != null)

        if (deviceId == null || channelIndex == null) {
            itemView.findViewById<View>(R.id.emptyView)?.visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.videoSurface)?.visibility = View.GONE
            binding.actionsToolbar.visibility = View.GONE
            return
        }
        this.deviceId = deviceId
        this.channelIndex = channelIndex
        val pair = ChannelPair(deviceId, channelIndex.toInt())
        channelPair = pair
        // Any stored quality other than LOW starts the main stream and shows HD as selected.
        isSubstream = VideoManager.getChannelLiveVideoQuality(deviceId, channelIndex) == VideoQuality.LOW
        binding.hdButton.isSelected = !isSubstream
        binding.speakerButton.isSelected = VideoManager.getChannelAudioEnabled(deviceId, channelIndex)
        binding.microphoneButton.isSelected = VideoManager.getDeviceTwoWayAudioEnabled(deviceId)

        // Pinch zoom and drag work on a single channel; the device answers with the zoom it applied
        val zoomListener = ZoomListener(
            if (itemsCount == 1) PlayerMode.SINGLE else PlayerMode.GRID,
            binding.playbackVideoView,
            zoomCallback = {},
            resetCallback = { binding.playbackVideoView.resetZoom(deviceId, channelIndex) }
        )
        // Assigned after construction because the callback writes back to zoomListener, which
        // cannot be referenced inside its own constructor call; the scale the device reports
        // replaces the listener's scale.
        zoomListener.zoomCallback = { params ->
            binding.playbackVideoView.zoom(params, deviceId, channelIndex) { applied -> zoomListener.scale = applied }
        }
        binding.playbackVideoView.setOnTouchListener(zoomListener)

        itemView.setOnLongClickListener {
            listener?.onChannelLongClicked(deviceId, channelIndex, itemView)
            true
        }

        // Shared by live and playback starts: the listener always hears the play state, and hears
        // an error only when a message is present.
        val onFinish: (String?, Boolean) -> Unit = { errorMessage, isPlaying ->
            listener?.onPlayOrPlayback(isPlaying, pair)
            if (errorMessage != null) listener?.onError(deviceId, channelIndex, errorMessage)
        }
        if (playbackTime == null) {
            binding.playbackVideoView.play(deviceId, channelIndex, isSubstream, false, listener, activity, onFinishCallback = onFinish)
        } else {
            binding.playbackVideoView.playback(deviceId, channelIndex, playbackTime, listener, activity, onFinishCallback = onFinish)
        }
        // Called straight after play or playback is requested, without waiting for onFinish.
        listener?.onPlayerReady(binding.actionsToolbar)
    }

    private fun setupButtons(itemsCount: Int, isPlayback: Boolean) {
        binding.fullscreenButton.setOnClickListener {
            listener?.resetRelayTimer()
            listener?.onFullscreenButtonClicked(!isLandscape)
        }
        // From a single channel back to the grid of four, from a grid to this channel alone
        binding.gridButton.setOnClickListener { listener?.onGridButtonClicked(if (itemsCount == 1) 4 else 1) }
        binding.ptzButton?.setOnClickListener { listener?.onPtzButtonClicked() }
        binding.landLiveButton?.setOnClickListener { listener?.onLiveClicked() }
        binding.frameByFrameButton?.setOnClickListener { listener?.onFrameAdvanceClicked() }
        // Visible only when setup started a playback.
        binding.pausePlayButton?.visibility = if (isPlayback) View.VISIBLE else View.GONE
        binding.pictureButton.setOnClickListener { takePicture() }
        binding.recordButton.setOnClickListener { if (recordPath == null) startRecording() else stopRecording() }
        binding.speakerButton.setOnClickListener { toggleAudio() }
        binding.microphoneButton.setOnClickListener { toggleTwoWayAudio() }
        binding.hdButton.setOnClickListener { switchQuality() }

        // Built from the same SPEEDS list as the timeline, so a position maps straight to a rate.
        binding.landAdvanceSpinner?.adapter = ArrayAdapter(
            itemView.context,
            android.R.layout.simple_spinner_dropdown_item,
            TimelineFragment.SPEEDS.map { itemView.context.getString(R.string.playback_speed, it.toString()) }
        )
        binding.landAdvanceSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener?.onChangeSpeedClicked(TimelineFragment.SPEEDS[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun takePicture() {
        val deviceId = deviceId ?: return
        listener?.resetRelayTimer()
        val fileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, channelIndex.toString()), ".jpg").replace(":", "#")
        val fileDir = FileManager.getPicturePath()
        // The file is created before the picture is requested; if creation fails, no picture is
        // taken.
        if (!FileManager.createFile(fileDir, fileName)) return
        // The file is added to the gallery only after the view reports success.
        binding.playbackVideoView.getPicture(deviceId, channelIndex, fileDir + fileName) { isSuccess ->
            if (isSuccess) FileManager.addMediaToGallery(fileDir + fileName, itemView.context)
        }
    }

    /**
     * The raw stream goes to a file in the video folder; the listener is told only once the
     * device accepted, so the screen locks while a recording really runs.
     */
    private fun startRecording() {
        val deviceId = deviceId ?: return
        listener?.resetRelayTimer()
        // Named the same way as pictures, but with no extension.
        val fileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, channelIndex.toString()), "").replace(":", "#")
        val fileDir = FileManager.getVideoPath()
        if (!FileManager.createFile(fileDir, fileName)) return
        binding.playbackVideoView.startRecord(deviceId, channelIndex, fileDir + fileName) { isSuccess ->
            if (isSuccess) {
                // recordPath is set only on success, so a refused start leaves the button off and
                // the next tap tries again.
                recordPath = fileDir + fileName
                binding.recordButton.isSelected = true
                listener?.onRecordingVideo(true)
            }
        }
    }

    /**
     * Also called when the cell leaves the screen; without a running recording it does nothing.
     */
    fun stopRecording() {
        val deviceId = deviceId ?: return
        if (recordPath == null) return
        // State is cleared and reported before the device answers, so the button and the listener
        // show the recording as stopped whatever stopRecord returns.
        recordPath = null
        binding.recordButton.isSelected = false
        listener?.onRecordingVideo(false)
        binding.playbackVideoView.stopRecord(deviceId, channelIndex) {}
    }

    private fun toggleAudio() {
        val deviceId = deviceId ?: return
        // The target is the opposite of the button's current state; the button changes only when
        // the view reports success, so after a failure it stays as it was.
        val enable = !binding.speakerButton.isSelected
        val callback: (Boolean) -> Unit = { isSuccess -> if (isSuccess) binding.speakerButton.isSelected = enable }
        if (enable) binding.playbackVideoView.enableAudio(deviceId, channelIndex, callback)
        else binding.playbackVideoView.disableAudio(deviceId, channelIndex, callback)
    }

    private fun toggleTwoWayAudio() {
        val deviceId = deviceId ?: return
        if (binding.microphoneButton.isSelected) {
            disableTwoWayAudio(deviceId, false)
        } else {
            // Here the button follows the result either way, and an error code is passed on only
            // when the request fails.
            binding.playbackVideoView.enableTwoWayAudio(deviceId) { isSuccess, errorCode ->
                binding.microphoneButton.isSelected = isSuccess
                if (!isSuccess && errorCode != null) listener?.onError(deviceId, channelIndex, errorCode)
            }
        }
    }

    /**
     * Talk is switched off for the whole device; isForced marks a stop the app made itself (relay
     * limit), so the button shows off whatever the device answers.
     */
    fun disableTwoWayAudio(deviceId: String, isForced: Boolean) {
        binding.playbackVideoView.disableTwoWayAudio(deviceId) { isSuccess ->
            if (isSuccess || isForced) binding.microphoneButton.isSelected = false
        }
    }

    /**
     * HD plays the main stream, SD the substream; the channel is restarted on the other one.
     */
    private fun switchQuality() {
        val deviceId = deviceId ?: return
        val pair = channelPair ?: return
        // The HD button follows the new quality at once, before the restarted stream reports back.
        isSubstream = !isSubstream
        binding.hdButton.isSelected = !isSubstream
        // Reports through the same pattern as setup's onFinish: play state always, error only when
        // present.
        binding.playbackVideoView.play(deviceId, channelIndex, isSubstream, true, listener, activity) { errorMessage, isPlaying ->
            listener?.onPlayOrPlayback(isPlaying, pair)
            if (errorMessage != null) listener?.onError(deviceId, channelIndex, errorMessage)
        }
    }

    fun snapshot(deviceId: String, channelIndex: Int): Observable<Any> =
        binding.playbackVideoView.getSnapshot(deviceId, channelIndex.toLong(), 0)

    fun updateThumb(channelPair: ChannelPair) = binding.playbackVideoView.updateThumb(channelPair)

    fun setRelayRestrictedState(channelPair: ChannelPair) = binding.playbackVideoView.setRelayRestrictedState(channelPair)

    /**
     * onDone runs only when the device took the new state.
     */
    fun playPause(isPaused: Boolean, onDone: () -> Unit) {
        val deviceId = deviceId ?: return
        // The icon follows the requested state only after success: a paused player shows play, a
        // playing one shows pause.
        binding.playbackVideoView.pause(deviceId, channelIndex, isPaused) { isSuccess ->
            if (isSuccess) {
                updatePausePlayButton(isPaused)
                onDone()
            }
        }
    }

    fun updatePausePlayButton(isPaused: Boolean) {
        binding.pausePlayButton?.setImageResource(if (isPaused) R.drawable.ic_play_arrow else R.drawable.ic_pause_white)
    }

    fun changeSpeed(speed: Float) = binding.playbackVideoView.advance(deviceId, channelIndex, speed)

    fun frameAdvance() = binding.playbackVideoView.frameAdvance(deviceId, channelIndex)

    /**
     * Back to normal speed: the device's last accepted rate is forgotten too.
     */
    fun landResetSpeed() {
        binding.playbackVideoView.currentSpeed = 1.0f
        // The index of 1f in SPEEDS is 2; passing false selects it without animation.
        binding.landAdvanceSpinner?.setSelection(TimelineFragment.SPEEDS.indexOf(1f), false)
    }

    // The PTZ button is drawn activated while the PTZ panel replaces the timeline
    fun updateFromTimelineToPtzIcon() {
        binding.ptzButton?.isActivated = false
    }

    fun updateFromPtzToTimelineIcon() {
        binding.ptzButton?.isActivated = true
    }

    /**
     * The cell left the screen: its pending requests are dropped so no result lands on a detached
     * view.
     */
    fun onDetach() {
        // Only the view's stored subscriptions are disposed here; a running recording is stopped
        // separately, through stopRecording.
        with(binding.playbackVideoView) {
            liveDisposable?.dispose()
            playbackDisposable?.dispose()
            pauseDisposable?.dispose()
            pictureDisposable?.dispose()
            audioDisposable?.dispose()
            twoWayAudioDisposable?.dispose()
            zoomDisposable?.dispose()
            advanceDisposable?.dispose()
        }
    }
}
