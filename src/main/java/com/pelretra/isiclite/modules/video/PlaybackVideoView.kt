/*
 * Shows one channel's video in an inflated layout and sends commands for it to a video device
 * through VideoManager. play starts a live stream and playback starts recorded video at a given
 * time. Both enter a loading state, bind the surface to the device and start the channel operation
 * only once the surface reports ready. The outcome reaches the callback objects built by the
 * onPlay… and onPlayback… helpers on the main thread. A missing device switches to a retry image,
 * and a relay-restricted stream shows an overlay; the click handlers on both call play or playback
 * again with isFromRetry set. Audio, two-way audio, pause, picture, recording, zoom and speed each
 * subscribe to one channel operation on the io scheduler and keep the subscription in a field,
 * which their own handlers dispose when a result or error arrives.
 */
package com.pelretra.isiclite.modules.video

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelPair
import com.pelretra.isiclite.modules.base.BaseViewGroup
import com.pelretra.isiclite.storage.FileManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException


import timber.log.Timber

/**
 * Every constructor ends in setup, so view_video is inflated before any of the view getters below
 * is read.
 */
class PlaybackVideoView : BaseViewGroup {

    companion object {
        const val TAG = "PlayerVideoView"
    }

    /**
     * Each field holds the latest subscription for one kind of operation. Most starting methods
     * dispose the previous subscription first. zoom, resetZoom, advance and frameAdvance instead
     * overwrite their field without disposing what it held.
     */
    var liveDisposable: Disposable? = null
    var playbackDisposable: Disposable? = null
    var pauseDisposable: Disposable? = null
    var pictureDisposable: Disposable? = null
    var twoWayAudioDisposable: Disposable? = null
    var audioDisposable: Disposable? = null
    var startRecordDisposable: Disposable? = null
    var stopRecordDisposable: Disposable? = null
    var zoomDisposable: Disposable? = null
    var resetZoomDisposable: Disposable? = null
    var advanceDisposable: Disposable? = null
    private var snapshotDisposable: Disposable? = null

    /**
     * Mirrors the last value passed to setLoading.
     */
    private var isLoading: Boolean = false

    // Views of view_video, inflated into this view by setup()
    private val progressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
    /**
     * Like the progress bar getter, each of these runs findViewById again on every access rather
     * than caching the view. The !! throws NullPointerException if the inflated layout lacks the
     * id.
     */
    private val emptyView get() = findViewById<RelativeLayout>(R.id.emptyView)!!
    private val noVideoImageView get() = findViewById<ImageView>(R.id.noVideoImageView)!!
    private val videoSurface get() = findViewById<VideoSurface>(R.id.videoSurface)!!
    private val resumeRelayOverlay get() = findViewById<View>(R.id.resumeRelayOverlay)!!
    private val resumeRelay get() = findViewById<ImageView>(R.id.resumeRelay)!!
    private val playbackThumbnail get() = findViewById<ImageView>(R.id.playbackThumbnail)!!

    /**
     * Only setLoading's log line reads it.
     */
    private var debugName: String = "Unset"

    /**
     * The last play rate that a speed change confirmed, starting at normal speed 1.0. advance
     * sends it as the previous rate and replaces it only on success.
     */
    var currentSpeed: Float = 1.0f

    /**
     * true paints the surface background black and shows the spinner; false clears the background
     * to transparent and hides the spinner with GONE. setupView calls it with false, so a new view
     * starts out not loading.
     */
    internal fun setLoading(value: Boolean) {

        isLoading = value

        Log.d(TAG, "$debugName - Loading called with value: $value")

        if (value) {
            makeVideoBlack()
        } else {
            makeVideoTransparent()
        }

        progressBar.visibility = if (value) View.VISIBLE else View.GONE
    }

    constructor(context: Context) : super(context) {
        setup(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setup(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setup(context, attrs)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isInEditMode)
            return
    }

    /**
     * Applies the same visibility to the video surface before this view, so the surface's own flag
     * always matches its parent's.
     */
    override fun setVisibility(visibility: Int) {
        videoSurface.visibility = visibility

        super.setVisibility(visibility)
    }

    /**
     * Starts the live stream of one channel; switchQuality goes to the device as isSubstream and
     * setExtraStream as isSelectedForStreamSwitcher. onFinishCallback is invoked here directly in
     * two cases: with no error for a relay-restricted stream, and with the connection_failure text
     * for a missing device. In every other case it is handed to the callback objects that handle
     * the outcome.
     */
    fun play(
        deviceId: String,
        channelIndex: Long,
        switchQuality: Boolean,
        setExtraStream: Boolean,
        listener: PlayerListener?,
        activity: Activity?,
        isFromRetry: Boolean = false,
        shouldShowIvs: Boolean = true,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit
    ) {

        emptyView.visibility = View.GONE

        noVideoImageView.visibility = View.GONE

        videoSurface.visibility = View.VISIBLE

        // The index is narrowed with toInt, which keeps the low 32 bits, so 5L gives 5.
        val channelPair = ChannelPair(deviceId, channelIndex.toInt())

        // The overlay handlers are installed before the restriction check. This way the restricted
        // state shown below already has working retry and long-click handlers.
        setRelayRetryPlay(channelPair, switchQuality, setExtraStream, listener, activity, shouldShowIvs, onFinishCallback)

        val channelStream = VideoManager.getStream(channelPair)

        // A restricted stream shows the relay overlay and returns without entering the loading
        // state or touching the device. A channel with no stream yet fails this check and goes on
        // to play.
        if (channelStream?.isRelayRestricted() == true) {
            setRelayRestrictedState(channelPair)
            onFinishCallback.invoke(null, false)
            return
        }

        setLoading(true)

        // Shows the channel's locally saved snapshot, if one exists, while the stream starts.
        updateThumb(channelPair)

        // Disposing the earlier live subscription keeps its handlers from running against this new
        // attempt.
        liveDisposable?.dispose()

        // Without a device, the callback gets the connection_failure text and the retry image
        // replaces the surface. showRetryPlayView also clears the loading state set a few steps
        // above.
        val device = VideoManager.getDevice(deviceId) ?: run {
            onFinishCallback.invoke(context.getString(R.string.connection_failure), false)
            showRetryPlayView(
                deviceId,
                channelIndex,
                switchQuality,
                setExtraStream,
                listener,
                activity,
                shouldShowIvs,
                onFinishCallback
            )
            return
        }

        // The surface is handed to the device first; the PLAY operation itself starts only inside
        // the ready listener below.
        device.setChannelStream(
            channelIndex,
            videoSurface
        )

        // A new subject is made each time the surface reports ready. Whatever the device pushes
        // into it first becomes the item given to onPlayResult.
        videoSurface.setOnReadyListener {

            val subject = PublishSubject.create<Any>()

            // The onPlayClicked hook is routed to onPlayStarted and onCancelClicked to
            // onPlayAborted; when they fire is up to the device.
            val observable = device
                .channelOperations(
                    channelIndex = channelIndex,
                    operation = ChannelOperation.PLAY,
                    subject = subject,
                    isSubstream = switchQuality,
                    isSelectedForStreamSwitcher = setExtraStream,
                    isFromRetry = isFromRetry,
                    onPlayClicked = {
                        onPlayStarted(
                            isStartFullscreen = false,
                            activity,
                            onFinishCallback,
                            deviceId,
                            channelIndex,
                            switchQuality,
                            setExtraStream,
                            listener,
                            shouldShowIvs
                        )
                    },
                    onCancelClicked = {
                        onPlayAborted(isStartFullscreen = false, activity = activity)
                    },
                    shouldShowIvs = shouldShowIvs
                )

            // Waits for the subject's first signal, failing after 10 seconds
            liveDisposable = observable
                .flatMap {
                    // A fresh wait on the subject is built for each item the operation emits, so
                    // the 10 seconds restart per item. A PublishSubject delivers only to current
                    // subscribers, so the device must push its signal after that item. On expiry
                    // the fallback error is a TimeoutException carrying the connection_failure
                    // text, and it reaches onPlayError on the main thread.
                    subject.firstElement()
                        .toObservable()
                        .timeout(
                            10,
                            TimeUnit.SECONDS,
                            Observable.error(TimeoutException(context.getString(R.string.connection_failure)))
                        )
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    onPlayResult(
                        isStartFullscreen = false,
                        deviceId = deviceId,
                        channel = channelIndex,
                        onFinishCallback = onFinishCallback,
                        isSubstream = switchQuality,
                        isSelectedForStreamSwitcher = setExtraStream,
                        playerListener = listener,
                        activity = activity,
                        shouldShowIvs = shouldShowIvs
                    ),
                    onPlayError(
                        isStartFullscreen = false,
                        deviceId = deviceId,
                        channel = channelIndex,
                        onFinishCallback = onFinishCallback,
                        isSubstream = switchQuality,
                        isSelectedForStreamSwitcher = setExtraStream,
                        playerListener = listener,
                        activity = activity,
                        shouldShowIvs = shouldShowIvs
                    )
                )
        }

    }

    /**
     * Arms the relay overlay for a live channel. A click restarts play with isFromRetry true, and
     * a long click goes to the listener's onChannelLongClicked with this view. Setting the
     * listeners replaces whatever an earlier play or playback call put on the same overlay.
     */
    private fun setRelayRetryPlay(
        channelPair: ChannelPair,
        isSubstream: Boolean,
        isSelectedForStreamSwitcher: Boolean,
        playerAdapter: PlayerListener?,
        activity: Activity?,
        shouldShowIvs: Boolean = true,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit
    ) {
        resumeRelayOverlay.setOnClickListener {

            // With a null listener this comparison is false, so the overlay ignores clicks when no
            // listener was given.
            if (playerAdapter?.isInSelectionMode() == false) {

                // If VideoManager no longer has the stream, the click does nothing.
                val channelStream = VideoManager.getStream(channelPair) ?: return@setOnClickListener

                channelStream.apply {
                    // The stream is marked STOPPED and the listener told of the retry before the
                    // overlay is hidden and play runs again.
                    playerState = PlayerState.STOPPED

                    playerAdapter?.onActionToolbarClicked()
                    playerAdapter?.onRelayRetryClicked(channelPair)

                    hideRelayRestrictedState()

                    play(
                        channelPair.deviceId,
                        channelPair.index.toLong(),
                        isSubstream,
                        isSelectedForStreamSwitcher,
                        playerAdapter,
                        activity,
                        isFromRetry = true,
                        shouldShowIvs = shouldShowIvs,
                        onFinishCallback
                    )
                }
            }
        }

        resumeRelayOverlay.setOnLongClickListener {
            playerAdapter?.onChannelLongClicked(channelPair.deviceId, channelPair.index.toLong(), this)
            // Returning true consumes the long click, so no normal click follows it.
            true
        }
    }

    /**
     * Starts recorded video of one channel at playbackTime. It follows the same steps as play, but
     * uses the PLAYBACK operation with its own disposable, callbacks and retry views. Unlike play,
     * it does not load the saved thumbnail before starting.
     */
    fun playback(
        deviceId: String,
        channelIndex: Long,
        playbackTime: Long,
        listener: PlayerListener?,
        activity: Activity?,
        isFromRetry: Boolean = false,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit
    ) {

        emptyView.visibility = View.GONE

        noVideoImageView.visibility = View.GONE

        videoSurface.visibility = View.VISIBLE

        val channelPair = ChannelPair(deviceId, channelIndex.toInt())

        val channelStream = VideoManager.getStream(channelPair)

        // Here the stream is read before the overlay handlers are set; both steps still come
        // before the restriction check.
        setRelayRetryPlayback(channelPair, playbackTime, listener, activity, onFinishCallback)

        if (channelStream?.isRelayRestricted() == true) {
            setRelayRestrictedState(channelPair)
            onFinishCallback.invoke(null, false)
            return
        }

        setLoading(true)

        playbackDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId) ?: run {
            onFinishCallback.invoke(context.getString(R.string.connection_failure), false)

            // The retry image is armed to call playback again with the same playbackTime.
            showRetryPlaybackView(deviceId, channelIndex, playbackTime, listener, activity, onFinishCallback)
            return
        }


        device.setChannelStream(
            channelIndex,
            videoSurface
        )

        // The PLAYBACK operation starts only once the surface is ready, with a new subject for
        // each ready call.
        videoSurface.setOnReadyListener {

            val subject = PublishSubject.create<Any>()

            val observable = device
                .channelOperations(
                    channelIndex = channelIndex,
                    operation = ChannelOperation.PLAYBACK,
                    subject = subject,
                    playbackTime = playbackTime,
                    isFromRetry = isFromRetry,
                    onPlayClicked = {
                        onPlaybackStarted(
                            isStartFullscreen = false,
                            activity,
                            onFinishCallback,
                            deviceId,
                            channelIndex,
                            playbackTime,
                            listener,
                        )
                    },
                    onCancelClicked = {
                        onPlaybackAborted(isStartFullscreen = false, activity)
                    }
                )

            // Waits for the subject's first signal, failing after 10 seconds
            playbackDisposable = observable
                ?.flatMap {
                    // This is the same per-item wait as in play. An expiry fails with a
                    // TimeoutException carrying the connection_failure text, delivered to
                    // onPlaybackError. If channelOperations gives null, the ?. chain subscribes to
                    // nothing and playbackDisposable becomes null.
                    subject.firstElement()
                        .toObservable()
                        .timeout(
                            10,
                            TimeUnit.SECONDS,
                            Observable.error(TimeoutException(context.getString(R.string.connection_failure)))
                        )
                }
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(
                    onPlaybackResult(
                        isStartFullscreen = false,
                        deviceId = deviceId,
                        channel = channelIndex,
                        playbackTime = playbackTime,
                        onFinishCallback = onFinishCallback,
                        playerListener = listener,
                        activity = activity
                    ),
                    onPlaybackError(
                        isStartFullscreen = false,
                        deviceId = deviceId,
                        channel = channelIndex,
                        playbackTime = playbackTime,
                        onFinishCallback = onFinishCallback,
                        playerListener = listener,
                        activity = activity
                    )
                )
        }

    }

    /**
     * Playback counterpart of setRelayRetryPlay, with the same click and long-click rules. The
     * click restarts playback at the same playbackTime.
     */
    private fun setRelayRetryPlayback(
        channelPair: ChannelPair,
        playbackTime: Long,
        playerAdapter: PlayerListener?,
        activity: Activity?,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit
    ) {

        resumeRelayOverlay.setOnClickListener {
            if (playerAdapter?.isInSelectionMode() == false) {

                val channelStream = VideoManager.getStream(channelPair) ?: return@setOnClickListener

                channelStream.apply {

                    playerState = PlayerState.STOPPED

                    playerAdapter?.onActionToolbarClicked()
                    playerAdapter?.onRelayRetryClicked(channelPair)

                    hideRelayRestrictedState()

                    playback(
                        channelPair.deviceId,
                        channelPair.index.toLong(),
                        playbackTime,
                        playerAdapter,
                        activity,
                        isFromRetry = true,
                        onFinishCallback
                    )
                }
            }
        }

        resumeRelayOverlay.setOnLongClickListener {
            playerAdapter?.onChannelLongClicked(channelPair.deviceId, channelPair.index.toLong(), this)
            true
        }
    }

    /**
     * Asks the device to turn on channel audio. successCallback gets the Boolean result, or false
     * on error. A result that is not a Boolean is dropped without calling it. With no device,
     * nothing is subscribed and the callback never runs.
     */
    fun enableAudio(
        deviceId: String,
        channelIndex: Long,
        successCallback: (isSuccess: Boolean) -> Unit
    ) {

        audioDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.ENABLE_AUDIO
            )

        audioDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    // Disposing inside the handler ends the subscription after its first item, so
                    // later items are ignored.
                    audioDisposable?.dispose()

                    if (it !is Boolean) {
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    audioDisposable?.dispose()
                    successCallback.invoke(false)
                }
            )
    }

    /**
     * Mirror of enableAudio using DISABLE_AUDIO. It shares audioDisposable, so starting either one
     * disposes a pending result of the other.
     */
    fun disableAudio(
        deviceId: String,
        channelIndex: Long,
        successCallback: (isSuccess: Boolean) -> Unit
    ) {

        audioDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.DISABLE_AUDIO
            )

        audioDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    audioDisposable?.dispose()

                    if (it !is Boolean) {
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    audioDisposable?.dispose()
                    successCallback.invoke(false)
                }
            )
    }

    /**
     * The operation is requested without a channel index. On error, the throwable's message is
     * handed back as errorCode; a non-Boolean result reports false with a null code.
     */
    fun enableTwoWayAudio(
        deviceId: String,
        successCallback: (isSuccess: Boolean, errorCode: String?) -> Unit
    ) {

        twoWayAudioDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                operation = ChannelOperation.ENABLE_TWO_WAY_AUDIO
            )

        twoWayAudioDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    twoWayAudioDisposable?.dispose()

                    if (it !is Boolean) {
                        successCallback.invoke(false, null)
                        return@subscribe
                    }

                    successCallback.invoke(it, null)

                },
                {
                    twoWayAudioDisposable?.dispose()
                    successCallback.invoke(false, it.message)
                }
            )
    }

    /**
     * Shares twoWayAudioDisposable with enableTwoWayAudio, so a later call of either disposes the
     * other's pending result. A non-Boolean result and an error both report false.
     */
    fun disableTwoWayAudio(deviceId: String, successCallback: (isSuccess: Boolean) -> Unit) {

        twoWayAudioDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                operation = ChannelOperation.DISABLE_TWO_WAY_AUDIO
            )

        twoWayAudioDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    twoWayAudioDisposable?.dispose()

                    if (it !is Boolean) {
                        successCallback.invoke(false)
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    twoWayAudioDisposable?.dispose()
                    successCallback.invoke(false)
                }
            )
    }

    /**
     * isPaused is passed through to the PAUSE operation. The callback gets the Boolean result, or
     * false for any other item or for an error.
     */
    fun pause(
        deviceId: String,
        channelIndex: Long,
        isPaused: Boolean,
        successCallback: (isSuccess: Boolean) -> Unit
    ) {

        pauseDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.PAUSE,
                isPaused = isPaused
            )

        pauseDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    pauseDisposable?.dispose()

                    Log.d("PICTURE", "OK")

                    if (it !is Boolean) {
                        successCallback.invoke(false)
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    pauseDisposable?.dispose()

                    Log.e("PICTURE", "ERROR")

                    successCallback.invoke(false)
                }
            )
    }

    /**
     * Passes filePath with the PICTURE operation. Success is the Boolean result; anything else, an
     * error included, reports false.
     */
    fun getPicture(
        deviceId: String,
        channelIndex: Long,
        filePath: String,
        successCallback: (isSuccess: Boolean) -> Unit
    ) {

        pictureDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.PICTURE,
                filePath = filePath
            )

        pictureDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    pictureDisposable?.dispose()

                    Log.d("PICTURE", "OK")

                    if (it !is Boolean) {
                        successCallback.invoke(false)
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    pictureDisposable?.dispose()

                    Log.e("PICTURE", "ERROR")

                    successCallback.invoke(false)
                }
            )
    }

    /**
     * Passes filePath with the START_RECORD operation. Start and stop keep separate disposables,
     * so calling stopRecord does not dispose a pending start result.
     */
    fun startRecord(
        deviceId: String,
        channelIndex: Long,
        filePath: String,
        successCallback: (isSuccess: Boolean) -> Unit
    ) {

        startRecordDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.START_RECORD,
                filePath = filePath
            )

        startRecordDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    startRecordDisposable?.dispose()

                    Log.d("START RECORD", "OK")

                    if (it !is Boolean) {
                        successCallback.invoke(false)
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    startRecordDisposable?.dispose()

                    Log.e("START RECORD", "ERROR")

                    successCallback.invoke(false)
                }
            )
    }

    /**
     * Sends STOP_RECORD for the channel and reports the Boolean result, or false otherwise.
     */
    fun stopRecord(
        deviceId: String,
        channelIndex: Long,
        successCallback: (isSuccess: Boolean) -> Unit
    ) {

        stopRecordDisposable?.dispose()

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.STOP_RECORD
            )

        stopRecordDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    stopRecordDisposable?.dispose()

                    Log.d("STOP RECORD", "OK")

                    if (it !is Boolean) {
                        successCallback.invoke(false)
                        return@subscribe
                    }

                    successCallback.invoke(it)
                },
                {
                    stopRecordDisposable?.dispose()

                    Log.e("STOP RECORD", "ERROR")

                    successCallback.invoke(false)
                }
            )
    }

    /**
     * Sends scaleParams with the ZOOM operation and hands the ScaleParams item from the device to
     * callback. Items of other types are ignored and an error is only logged, so callback may
     * never run.
     */
    fun zoom(
        scaleParams: DahuaDevice.ScaleParams,
        deviceId: String?,
        channelIndex: Long?,
        callback: (success: DahuaDevice.ScaleParams) -> Unit
    ) {

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.ZOOM,
                scaleParams = scaleParams
            )

        // The lambdas capture this local by reference, so each handler disposes its own
        // subscription even after a later zoom has replaced zoomDisposable. A new zoom does not
        // cancel earlier ones.
        var ownZoomDisposable: Disposable? = null
        ownZoomDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    ownZoomDisposable?.dispose()

                    if (it !is DahuaDevice.ScaleParams) {
                        return@subscribe
                    }

                    callback.invoke(it)

                    Log.d("ZOOM", "OK")
                },
                {
                    ownZoomDisposable?.dispose()

                    Log.d("ZOOM ERROR", it?.message ?: "")
                }
            )
        // zoomDisposable records only the latest zoom; no method here disposes it from outside its
        // handlers.
        zoomDisposable = ownZoomDisposable
    }

    /**
     * Requests RESET_ZOOM; results and errors are only logged. A second call overwrites
     * resetZoomDisposable without disposing the first, and each handler disposes whatever the
     * field holds when it runs.
     */
    fun resetZoom(
        deviceId: String?,
        channelIndex: Long?
    ) {

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.RESET_ZOOM
            )

        resetZoomDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    resetZoomDisposable?.dispose()

                    Log.d("RESET ZOOM", "OK")

                },
                {
                    resetZoomDisposable?.dispose()

                    Log.d("RESET ZOOM ERROR", it?.message ?: "")
                }
            )
    }

    /**
     * Changes the play rate, sending speed as the new rate and currentSpeed as the previous one.
     * For example, with currentSpeed 1.0, advance(..., 2.0) sends rate 2.0 and previous rate 1.0,
     * and success sets currentSpeed to 2.0. A following advance(..., 4.0) then sends previous rate
     * 2.0. Two calls made before the first succeeds both send the same previous rate.
     */
    fun advance(
        deviceId: String?,
        channelIndex: Long?,
        speed: Float
    ) {

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.CHANGE_SPEED,
                playRate = speed,
                playPreRate = currentSpeed
            )

        var ownAdvanceDisposable: Disposable? = null
        ownAdvanceDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    ownAdvanceDisposable?.dispose()

                    // Updated only on success, so after a failed change the old rate stays the
                    // previous rate for the next call.
                    currentSpeed = speed

                    Log.d("ADVANCE", "OK")

                },
                {
                    ownAdvanceDisposable?.dispose()

                    Log.d("ADVANCE ERROR", it?.message ?: "")
                }
            )
        advanceDisposable = ownAdvanceDisposable
    }

    /**
     * Steps playback one frame. It shares advanceDisposable with advance, so the field holds the
     * later of the two calls; each call disposes only its own subscription.
     */
    fun frameAdvance(
        deviceId: String?,
        channelIndex: Long?
    ) {

        val device = VideoManager.getDevice(deviceId)

        val observable = device
            ?.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.FRAME_ADVANCE
            )

        var ownAdvanceDisposable: Disposable? = null
        ownAdvanceDisposable = observable
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                {
                    ownAdvanceDisposable?.dispose()

                    Log.d("FRAME ADVANCE", "OK")

                },
                {
                    ownAdvanceDisposable?.dispose()

                    Log.d("FRAME ADVANCE ERROR", it?.message ?: "")
                }
            )
        advanceDisposable = ownAdvanceDisposable
    }

    /**
     * Schedules a thumbnail snapshot two seconds later, unless PlayerAdapter.shouldTakeSnapshot
     * rejects the pair. A new call disposes a pending one, which cancels its timer, so of several
     * calls within the delay only the last fetches. Results are only logged.
     */
    internal fun snapshot(
        deviceId: String,
        channelIndex: Long
    ) {

        if (!PlayerAdapter.shouldTakeSnapshot(Pair(deviceId, channelIndex))) {
            return
        }

        snapshotDisposable?.dispose()

        // Observable.timer runs on the computation scheduler whatever subscribeOn names. So
        // fetchSnapshot is called from a computation thread when the 2000 ms elapse, and the
        // handlers then run on the main thread.
        snapshotDisposable = getSnapshot(deviceId, channelIndex, 2000)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    snapshotDisposable?.dispose()

                    Timber
                        .tag("PICTURE")
                        .d("OK")
                },
                {
                    snapshotDisposable?.dispose()

                    Timber
                        .tag("PICTURE")
                        .e("ERROR")
                }
            )
    }

    /**
     * Emits once, after delay milliseconds, the item that fetchSnapshot's Single yields. The
     * timer's item is always 0, so tick is 0: delay 2000 waits two seconds, then calls
     * fetchSnapshot(deviceId, channelIndex, 0).
     */
    fun getSnapshot(
        deviceId: String,
        channelIndex: Long,
        delay: Long
    ): Observable<Any> =
        Observable
            .timer(delay, TimeUnit.MILLISECONDS)
            .flatMapSingle {
                fetchSnapshot(
                    deviceId,
                    channelIndex,
                    it
                )
            }

    /**
     * Refreshes the saved thumbnail, shows the relay overlay and its icon, and disposes both the
     * live and playback subscriptions. It hides the spinner directly but leaves isLoading and the
     * surface background as they were.
     */
    fun setRelayRestrictedState(channelPair: ChannelPair) {

        updateThumb(channelPair)

        progressBar.visibility = View.GONE
        noVideoImageView.visibility = View.GONE

        resumeRelayOverlay.visibility = View.VISIBLE
        resumeRelay.visibility = View.VISIBLE

        playbackDisposable?.dispose()
        liveDisposable?.dispose()
    }

    /**
     * Loads the locally saved snapshot for the channel and stretches it over the thumbnail with
     * FIT_XY. With no saved file, the thumbnail keeps its current image and visibility. With
     * updateVisibility false, the image is swapped without showing the view.
     */
    fun updateThumb(channelPair: ChannelPair, updateVisibility: Boolean = true) {

        val thumb =
            FileManager.getLocalSnapshot(
                channelPair.deviceId,
                channelPair.index.toLong()
            )

        if (thumb != null) {
            playbackThumbnail.setImageBitmap(thumb)
            playbackThumbnail.scaleType = ImageView.ScaleType.FIT_XY

            if (updateVisibility) {
                playbackThumbnail.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Undoes the two visibility changes of setRelayRestrictedState. The subscriptions it disposed
     * are started again only by the play or playback call that follows.
     */
    private fun hideRelayRestrictedState() {
        resumeRelayOverlay.visibility = View.GONE
        resumeRelay.visibility = View.GONE
    }

    /**
     * Inflates view_video with this view as parent and attaches it. setupView must come after the
     * inflate because it reads the videoSurface getter.
     */
    private fun setup(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_video, this, true)
        setupView()
    }

    private fun setupView() {

        with(videoSurface) {
            holder.setFormat(PixelFormat.OPAQUE)
        }

        setLoading(false)
    }

    /**
     * Swaps the surface for the no-video image; a tap on it calls play again with isFromRetry
     * true. The check is != true, so a null listener still lets the retry run. The relay overlay
     * and the playback retry image instead need a listener that is not in selection mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun showRetryPlayView(
        deviceId: String,
        channelIndex: Long,
        switchQuality: Boolean,
        setExtraStream: Boolean,
        listener: PlayerListener?,
        activity: Activity?,
        shouldShowIvs: Boolean = true,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit
    ) {

        setLoading(false)

        emptyView.visibility = View.GONE

        videoSurface.visibility = View.GONE

        noVideoImageView.visibility = View.VISIBLE

        noVideoImageView.setOnClickListener {

            if (listener?.isInSelectionMode() != true) {
                listener?.onActionToolbarClicked()

                play(
                    deviceId,
                    channelIndex,
                    switchQuality,
                    setExtraStream,
                    listener,
                    activity,
                    isFromRetry = true,
                    shouldShowIvs = shouldShowIvs,
                    onFinishCallback
                )
            }
        }

        // The long click is passed to the listener with this view and consumed by returning true.
        noVideoImageView.setOnLongClickListener {
            listener?.onChannelLongClicked(deviceId, channelIndex, this)
            true
        }
    }

    /**
     * Playback counterpart of showRetryPlayView. Its tap runs only when a listener exists outside
     * selection mode, which lets listener be used without ?. below. The relay timer is reset
     * before playback runs again.
     */
    @SuppressLint("ClickableViewAccessibility")
    internal fun showRetryPlaybackView(
        deviceId: String,
        channelIndex: Long,
        playbackTime: Long,
        listener: PlayerListener?,
        activity: Activity?,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit
    ) {

        setLoading(false)

        emptyView.visibility = View.GONE

        videoSurface.visibility = View.GONE

        noVideoImageView.visibility = View.VISIBLE

        noVideoImageView.setOnClickListener {

            if (listener?.isInSelectionMode() == false) {
                // resetRelayTimer is called only on this playback retry path; the live retry image
                // does not call it.
                listener.onActionToolbarClicked()
                listener.resetRelayTimer()

                playback(
                    deviceId,
                    channelIndex,
                    playbackTime,
                    listener,
                    activity,
                    isFromRetry = true,
                    onFinishCallback
                )
            }
        }

        noVideoImageView.setOnLongClickListener {
            listener?.onChannelLongClicked(deviceId, channelIndex, this)
            true
        }
    }

    /**
     * The device reports that the live stream was lost: the retry view replaces the player.
     */
    private fun onPlayStarted(
        isStartFullscreen: Boolean,
        activity: Activity?,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit,
        deviceId: String,
        channelIndex: Long,
        switchQuality: Boolean,
        setExtraStream: Boolean,
        listener: PlayerListener?,
        shouldShowIvs: Boolean
    ) = PlayFailureCallback(
        this, activity, onFinishCallback, deviceId, channelIndex, switchQuality, setExtraStream, listener, shouldShowIvs
    ).invoke()

    /**
     * The live video shows again after a loss: the surface comes back over the overlays.
     */
    private fun onPlayAborted(isStartFullscreen: Boolean, activity: Activity?) =
        PlayVideoShownCallback(this, activity).invoke()

    /**
     * Wired as the onPlayClicked hook of the PLAYBACK operation. It builds a
     * PlaybackFailureCallback for this view with the playback arguments and runs it at once.
     */
    private fun onPlaybackStarted(
        isStartFullscreen: Boolean,
        activity: Activity?,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit,
        deviceId: String,
        channelIndex: Long,
        playbackTime: Long,
        listener: PlayerListener?
    ) = PlaybackFailureCallback(this, activity, onFinishCallback, deviceId, channelIndex, playbackTime, listener).invoke()

    /**
     * Wired as the onCancelClicked hook of the PLAYBACK operation; it runs a
     * PlaybackVideoShownCallback for this view.
     */
    private fun onPlaybackAborted(isStartFullscreen: Boolean, activity: Activity?) =
        PlaybackVideoShownCallback(this, activity).invoke()

    /**
     * The play outcome arrives as the subject's first signal; anything but a Boolean counts as
     * failure.
     */
    private fun onPlayResult(
        isStartFullscreen: Boolean,
        deviceId: String,
        channel: Long,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit,
        isSubstream: Boolean,
        isSelectedForStreamSwitcher: Boolean,
        playerListener: PlayerListener?,
        activity: Activity?,
        shouldShowIvs: Boolean
    ): Consumer<Any> {
        // The callback object is built once, when play subscribes, and is reused for every item
        // the chain delivers.
        val callback = PlaySnapshotResultCallback(
            this, deviceId, channel, onFinishCallback, isSubstream, isSelectedForStreamSwitcher,
            playerListener, activity, shouldShowIvs
        )
        // as? Boolean turns any non-Boolean item into null rather than throwing a
        // ClassCastException.
        return Consumer { callback(it as? Boolean) }
    }

    /**
     * Receives every error of the live chain, including the TimeoutException from the 10-second
     * wait, and passes it unchanged to a PlayErrorCallback built once per subscription.
     */
    private fun onPlayError(
        isStartFullscreen: Boolean,
        deviceId: String,
        channel: Long,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit,
        isSubstream: Boolean,
        isSelectedForStreamSwitcher: Boolean,
        playerListener: PlayerListener?,
        activity: Activity?,
        shouldShowIvs: Boolean
    ): Consumer<Throwable> {
        val callback = PlayErrorCallback(
            this, onFinishCallback, deviceId, channel, isSubstream, isSelectedForStreamSwitcher,
            playerListener, activity, shouldShowIvs
        )
        return Consumer { callback(it) }
    }

    /**
     * Playback counterpart of onPlayResult. as? Boolean turns any other item into null before it
     * reaches PlaybackResultCallback.
     */
    private fun onPlaybackResult(
        isStartFullscreen: Boolean,
        deviceId: String,
        channel: Long,
        playbackTime: Long,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit,
        playerListener: PlayerListener?,
        activity: Activity?
    ): Consumer<Any> {
        val callback = PlaybackResultCallback(this, onFinishCallback, deviceId, channel, playbackTime, playerListener, activity)
        return Consumer { callback(it as? Boolean) }
    }

    /**
     * Receives every error of the playback chain, the timeout included, and hands it unchanged to
     * PlaybackErrorCallback.
     */
    private fun onPlaybackError(
        isStartFullscreen: Boolean,
        deviceId: String,
        channel: Long,
        playbackTime: Long,
        onFinishCallback: (errorMessage: String?, isEmptyChannel: Boolean) -> Unit,
        playerListener: PlayerListener?,
        activity: Activity?
    ): Consumer<Throwable> {
        val callback = PlaybackErrorCallback(this, onFinishCallback, deviceId, channel, playbackTime, playerListener, activity)
        return Consumer { callback(it) }
    }

    /**
     * Captures one picture of the channel for its thumbnail (see SnapshotRequest).
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchSnapshot(deviceId: String, channelIndex: Long, tick: Long): SingleSource<Any> =
        SnapshotRequest(deviceId, channelIndex).invoke(tick) as SingleSource<Any>

    /**
     * Opaque black, set while loading; makeVideoTransparent below undoes it when loading ends.
     */
    private fun makeVideoBlack() {
        videoSurface.setBackgroundColor(Color.parseColor("#000000"))
    }

    private fun makeVideoTransparent() {
        videoSurface.setBackgroundColor(Color.TRANSPARENT)
    }
}
