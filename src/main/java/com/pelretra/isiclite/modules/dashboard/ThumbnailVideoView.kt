/*
 * A FrameLayout that shows a camera channel either as a stored snapshot, as live video on a
 * VideoSurface, or as an error image, and that can save a new picture from the stream. play() and
 * stop() both wait for the surface's ready listener before asking the device from VideoManager to
 * run a PLAY or STOP channel operation, with RxJava work on background schedulers and view updates
 * on the main thread. play() then waits up to ten seconds for the first stream status pushed into
 * a PublishSubject to choose between the live view and the error view. The isPlaying and
 * hasSnapshot flags and three disposables are the state these calls share, and each call disposes
 * the previous subscription of its kind before starting a new one.
 */
package com.pelretra.isiclite.modules.dashboard

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar

import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.modules.video.VideoSurface
import com.pelretra.isiclite.storage.FileManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException


class ThumbnailVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Written only through setPlaying(), which also keeps the play/pause icon in step with it.
     */
    private var isPlaying = false

    // Views of view_video_thumbnail, inflated into this view by setupView()
    private val loadingProgressBar get() = findViewById<ProgressBar>(R.id.loadingProgressBar)!!
    /**
     * Each getter looks the view up again on every access, and the !! throws if the inflated
     * layout lacks that id.
     */
    private val noVideoImageView get() = findViewById<ImageView>(R.id.noVideoImageView)!!
    private val playPauseButton get() = findViewById<ImageButton>(R.id.playPauseButton)!!
    private val thumbnail get() = findViewById<ImageView>(R.id.thumbnail)!!
    private val videoSurface get() = findViewById<VideoSurface>(R.id.videoSurface)!!

    /**
     * Set when a local snapshot bitmap was found, and read by showVideoViewAndHideNoImageView() to
     * decide whether the thumbnail may stay over the loading surface.
     */
    var hasSnapshot = false

    /**
     * Each disposable is disposed before it is replaced, and also from inside its own callbacks
     * once the first result arrives.
     */
    private var snapshotDisposable: Disposable? = null
    private var videoDisposable: Disposable? = null

    private var delayDisposable: Disposable? = null


    init {
        // Must run before any of the view getters above is used, since they all search the
        // inflated layout.
        setupView()
    }

    private fun setPlaying(playing: Boolean) {
        isPlaying = playing
        if (isPlaying) {
            showPause()
        } else {
            showPlay()
        }
    }

    private fun showLoadingProgress() {
        loadingProgressBar.visibility = View.VISIBLE
    }

    internal fun hideLoadingProgress() {
        loadingProgressBar.visibility = View.GONE
    }

    /**
     * With a snapshot, the thumbnail stays visible on top of the surface until play() sees a
     * successful status and hides it; without one, the placeholder is hidden at once.
     */
    internal fun showVideoViewAndHideNoImageView(){
        videoSurface.visibility = View.VISIBLE
        noVideoImageView.visibility = View.GONE

        if(hasSnapshot) {
            if (thumbnail.visibility != View.VISIBLE)
                thumbnail.visibility = View.VISIBLE
        } else
            thumbnail.visibility = View.GONE


    }

    /**
     * A found bitmap is stretched with FIT_XY to fill the view, while the fallback placeholder
     * icon is centred with CENTER_INSIDE.
     */
    private fun hideVideoViewAndShowImageView(deviceId: String, channelIndex: Long) {

        val bitmap = FileManager.getLocalSnapshot(deviceId, channelIndex)

        bitmap?.let {
            thumbnail.setImageBitmap(it)
            thumbnail.scaleType = ImageView.ScaleType.FIT_XY
            hasSnapshot = true
        } ?: kotlin.run {
            thumbnail.setImageResource(R.drawable.ic_no_snapshot_outlined)
            thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
            hasSnapshot = false
        }

        thumbnail.visibility = View.VISIBLE

        videoSurface.visibility = View.GONE
        noVideoImageView.visibility = View.GONE
        setPlaying(false)
    }

    /**
     * Error state: only the no-video image is left visible, and the play/pause icon is not
     * changed.
     */
    internal fun hideVideoAndShowErrorView() {
        noVideoImageView.visibility = View.VISIBLE
        videoSurface.visibility = View.GONE
        thumbnail.visibility = View.GONE
    }

    /**
     * Order matters: the old stream subscription is dropped, stopCallback runs, and the view
     * switches to loading and pause before the surface is bound to the channel.
     */
    fun play(deviceId: String, channelIndex: Long, activity: Activity, stopCallback: () -> Unit, snapshotCallback: () -> Unit, errorCallback: (String) -> Unit) {

        videoDisposable?.dispose()

        stopCallback()

        showVideoViewAndHideNoImageView()

        showLoadingProgress()

        setPlaying(true)

        VideoManager.getDevice(deviceId)?.run {
            setChannelStream(channelIndex, videoSurface)
        }

        // The PLAY operation is started only once the surface reports it is ready, so the stream
        // has somewhere to render.
        videoSurface.setOnReadyListener {
            // The device pushes stream statuses into this subject, and the flatMap below waits for
            // its first value instead of using what the operation itself emits.
            val subject = PublishSubject.create<Boolean>()
            videoDisposable = VideoManager.getDevice(deviceId)?.run {
                // The first callback ends loading with the connection_failure error, and the
                // second restores the video view, each on the UI thread because they may be called
                // from another thread.
                this.channelOperations(
                    channelIndex = channelIndex,
                    operation = ChannelOperation.PLAY,
                    subject,
                    onPlayClicked = {

                        videoDisposable?.dispose()

                        activity.runOnUiThread {
                            hideVideoAndShowErrorView()
                            errorCallback.invoke(context.getString(R.string.connection_failure))
                        }
                    },
                    onCancelClicked = {

                        videoDisposable?.dispose()

                        activity.runOnUiThread {
                            showVideoViewAndHideNoImageView()
                        }
                    }
                )?.flatMap {

                    // Waits for the first stream status, failing after 10 seconds
                    subject.firstElement().toObservable().timeout(10L, TimeUnit.SECONDS, Observable.error(TimeoutException(context.getString(R.string.connection_failure))))

                }?.run {
                    // The operation is subscribed on the io scheduler and results come back on the
                    // main thread, where the view changes below are made.
                    this.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { success ->

                                videoDisposable?.dispose()

                                hideLoadingProgress()

                                // Compares with true so only an emitted true counts as success;
                                // false leads to the error view and callback.
                                if (success == true) {
                                    thumbnail.visibility = View.GONE
                                    snapshotCallback.invoke()
                                }
                                else {
                                    hideVideoAndShowErrorView()
                                    errorCallback.invoke(context.getString(R.string.connection_failure))
                                }
                            },
                            { error ->
                                videoDisposable?.dispose()
                                hideLoadingProgress()
                                hideVideoAndShowErrorView()
                                // Falls back to connection_failure when the error has no message;
                                // the ten-second timeout's TimeoutException already carries that
                                // same text.
                                errorCallback.invoke(if(null != error.message) error.message!! else context.getString(R.string.connection_failure))
                            }
                        )
                }
            }
        }
    }

    /**
     * If the surface is already hidden, from an earlier stop or an error, the view shows the
     * snapshot and reports success without contacting the device.
     */
    fun stop(deviceId: String, channelIndex: Long, successCallback: (Boolean) -> Unit) {

        videoDisposable?.dispose()

        hideLoadingProgress()

        if(videoSurface.visibility == View.GONE) {
            hideVideoViewAndShowImageView(deviceId, channelIndex)
            successCallback(true)
        } else {
            videoSurface.setOnReadyListener {
                hideVideoViewAndShowImageView(deviceId, channelIndex)
                // The callback gets true only if the STOP operation emits true, and false on an
                // error.
                videoDisposable = VideoManager.getDevice(deviceId)?.run {
                    this.channelOperations(
                        channelIndex = channelIndex,
                        ChannelOperation.STOP
                    )?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                        {
                                success -> videoDisposable?.dispose()
                            successCallback(success == true)
                        },
                        {
                            videoDisposable?.dispose()
                            successCallback(false) }
                    )
                }
                setPlaying(false)
            }
        }
    }

    /**
     * Calling this again within two seconds cancels the pending timer and any running capture, so
     * only the last request saves a picture.
     */
    fun snapshot(deviceId: String, channelIndex: Long) {
        snapshotDisposable?.dispose()
        delayDisposable?.dispose()

        delayDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                delayDisposable?.dispose()

                val fileName = FileManager.generateFileNameWithDate(arrayOf(deviceId, channelIndex.toString()), ".jpg").replace(":", "#")
                val fileDir = "${FileManager.getPicturePath()}"
                // The directory and file name are joined directly, with no separator added here.
                val filePath = "$fileDir$fileName"

                val fileCreated = FileManager.createFile(fileDir, fileName)

                // If the file cannot be created, no picture is requested and nothing is logged.
                if(fileCreated) {

                    // The PICTURE result is only logged; callers are not told whether saving
                    // succeeded.
                    snapshotDisposable = VideoManager.getDevice(deviceId)?.run {
                        this.channelOperations(
                            channelIndex,
                            ChannelOperation.PICTURE,
                            filePath = filePath,
                            isPlayback = false
                        )?.subscribeOn(Schedulers.single())?.observeOn(AndroidSchedulers.mainThread())
                            ?.subscribe(
                                { success ->
                                    snapshotDisposable?.dispose()

                                    Log.d("PICTURE", "OK")

                                },
                                { error ->
                                    snapshotDisposable?.dispose()
                                    Log.e("PICTURE", "ERROR")
                                }
                            )
                    }
                }
            }

    }

    private fun showPlay() {
        playPauseButton.setImageDrawable(context.getDrawable(R.drawable.ic_play_dashboard))
    }

    private fun showPause() {
        playPauseButton.setImageDrawable(context.getDrawable(R.drawable.ic_pause_dashboard))
    }

    private fun setupView() {

        // Attaches the inflated layout directly to this FrameLayout, which is what the view
        // getters search.
        LayoutInflater.from(context).inflate(R.layout.view_video_thumbnail, this, true)

        if(isInEditMode) {
        }
    }

}
