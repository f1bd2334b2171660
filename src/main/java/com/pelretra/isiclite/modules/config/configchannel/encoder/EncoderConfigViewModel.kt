/*
 * Loads the encoder settings of one video channel from a device found through VideoManager, turns
 * them into an EncoderConfigModel for the screen, and writes the user's edits back to the device.
 * getChannelEncoder has to run first: it stores the device and channel, fetches the raw encode
 * info and caps, and builds the model. Each setter then changes the raw info in place and calls
 * setChannelEncoder, which fetches caps again, adjusts bitrates and sends the whole info back.
 * JSON snapshots of the last info and caps that the device accepted let a failed write be undone.
 * Results and errors reach the UI only through the LiveData fields, which are set on the main
 * thread.
 */
package com.pelretra.isiclite.modules.config.configchannel.encoder

import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.company.NetSDK.CFG_ENCODE_INFO
import com.company.NetSDK.NET_OUT_ENCODE_CFG_CAPS
import com.google.gson.Gson
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.ChannelOperation
import com.pelretra.isiclite.devices.video.dahua.DahuaDevice
import com.pelretra.isiclite.devices.video.dahua.enums.VideoCompression
import com.pelretra.isiclite.devices.video.dahua.enums.VideoResolution
import com.pelretra.isiclite.devices.video.dahua.models.EncoderCapsModel
import com.pelretra.isiclite.devices.video.dahua.models.EncoderConfigModel
import com.pelretra.isiclite.devices.video.dahua.models.EncoderInfoModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.repositories.VideoDevicesRepository
import com.pelretra.isiclite.storage.DatabaseManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.ln

/**
 * Raw device structures are kept alongside the built model, so each edit changes the raw structure
 * and the model is rebuilt only when the encoder is fetched again.
 */
class EncoderConfigViewModel: ViewModel() {
    /**
     * Raw encode info that the setters change in place and setChannelEncoder sends to the device.
     * It stays null until a fetch succeeds, and until then every stream edit does nothing.
     */
    private var _channelEncoderInfo: CFG_ENCODE_INFO? = null
    private var _channelEncoderCaps: NET_OUT_ENCODE_CFG_CAPS? = null

    /**
     * JSON snapshots of the info and caps. They are taken on the first successful fetch and after
     * each accepted write, and setChannelEncoder restores from them when a write fails or is
     * refused.
     */
    private var _channelEncoderInfoOld: String = ""
    private var _channelEncoderCapsOld: String = ""

    /**
     * Rebuilt by buildEncoderConfigModel after each successful fetch and published through
     * encoderConfigLiveData.
     */
    var channelEncoderConfig: EncoderConfigModel? = null

    private var channelIndex: Long? = null
    private var deviceId: String? = null
    private var disposable: Disposable? = null
    private var repositoryDisposable: Disposable? = null

    private val videoDevicesRepository: VideoDevicesRepository by lazy { VideoDevicesRepository() }

    /**
     * Tells the first fetch apart from later ones: only the first shows loading up front, takes
     * the snapshots and fires getEncoderSuccessLiveData. Later fetches fire successLiveData
     * instead.
     */
    private var isFirstEntry = true

    // region LiveData
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val errorMessageLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val successLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Fires once, on the first successful fetch. Later successful fetches fire successLiveData
     * instead.
     */
    val getEncoderSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val encoderConfigLiveData: MutableLiveData<EncoderConfigModel> = MutableLiveData<EncoderConfigModel>()
    val channelNameLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val encoderConfigSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val compressionLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val resolutionLiveData: MutableLiveData<String> = MutableLiveData<String>()
    val frameRateLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val bitrateQualityLiveData: MutableLiveData<Pair<Int, Int>> = MutableLiveData<Pair<Int, Int>>()
    val bitrateLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    // endregion

    fun getChannelEncoder(deviceId: String, channelIndex: Long) {
        // Stored for setChannelName and setChannelEncoder, which reuse them without taking them as
        // parameters.
        this.deviceId = deviceId
        this.channelIndex = channelIndex

        if (isFirstEntry) {
            loadingLiveData.value = true
        }

        // The chain is built only when the device is known and channelOperations returns a stream.
        // Otherwise disposable stays null, and the check after this block reports the error.
        disposable = VideoManager.getDevice(deviceId)?.let {
            it.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.GET_CHANNEL_ENCODER
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    // Disposes whatever subscription the shared field holds at this point, so
                    // every callback in this class ends by releasing it.
                    disposable?.dispose()

                    // The GET_CHANNEL_ENCODER result is cast without a check. Anything that is not
                    // a Pair ends in the error branch with a null message and no model.
                    val pair = it as? Pair<CFG_ENCODE_INFO?, NET_OUT_ENCODE_CFG_CAPS?>
                    if (pair != null) {
                        _channelEncoderInfo = pair.first
                        _channelEncoderCaps = pair.second
                        // The snapshots are taken only here and after an accepted write, so a
                        // rollback always goes back to the last state the device confirmed.
                        if (isFirstEntry) {
                            _channelEncoderCapsOld = Gson().toJson(_channelEncoderCaps)
                            _channelEncoderInfoOld = Gson().toJson(_channelEncoderInfo)
                            getEncoderSuccessLiveData.value = true
                            isFirstEntry = false
                        } else {
                            successLiveData.value = true
                        }
                    } else {
                        // No pair: loading is turned off and a null error message is sent, and the
                        // model is not rebuilt.
                        loadingLiveData.value = false
                        errorMessageLiveData.value = null
                        return@subscribe
                    }

                    // buildEncoderConfigModel returns false only when info or caps are null. In
                    // that case a null error is published instead of a model.
                    if (buildEncoderConfigModel()) {
                        encoderConfigLiveData.value = channelEncoderConfig
                    } else {
                        errorMessageLiveData.value = null
                    }

                    loadingLiveData.value = false
                },{
                    disposable?.dispose()
                    loadingLiveData.value = false
                    errorMessageLiveData.value = it.message
                })
        }
        // Also reached when getDevice returns null, so the screen gets both a loading-off signal
        // and an error even though no request was sent.
        if (disposable == null) {
            loadingLiveData.value = false
            // Posted, so that the starting screen gets it once it is resumed and can show dialogs.
            errorMessageLiveData.postValue(null)
        }
    }

    fun setVideoState(videoState: Boolean) {
        // Only the extra streams are changed here, which is why setChannelEncoder is told this is
        // not the main stream.
        _channelEncoderInfo?.stuExtraStream?.forEach {
            it.bVideoEnable = videoState
        }

        setChannelEncoder(false)
    }

    fun setCompression(selectedCompression: VideoCompression, isMainStream: Boolean) {
        // The selected value packs the profile into the tens digit, and this block splits it back
        // out. For example, 17 gives compression 7 with profile 1, 27 gives compression 7 with
        // profile 2, and 5 gives compression 5 with profile 2.
        var compression = selectedCompression.value
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream
        // Values below 10 start with profile 2. Values of 10 or more start at 0 and gain one per
        // ten removed. Exactly 10 stays 10 with profile 0 because the loop needs a value greater
        // than 10.
        var profile = if (compression < 10) 2 else 0

        // Values above 10 carry the profile in the tens digit
        while (compression > 10) {
            compression -= 10
            profile++
        }

        // Each stream entry of the chosen kind gets the same format. This is the inverse of the
        // compression mapping in buildEncoderConfigModel.
        stream?.forEach {
            it.stuVideoFormat?.apply {
                emCompression = compression
                emProfile = profile
            }
        }

        setChannelEncoder(isMainStream)
    }

    fun setResolution(selectedResolution: VideoResolution, isMainStream: Boolean) {
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream

        stream?.forEach {
            it.stuVideoFormat.apply {
                // UNKNOWN has no fixed size, so the enum's unknownWidth and unknownHeight are
                // written instead.
                if (selectedResolution != VideoResolution.UNKNOWN) {
                    nWidth = selectedResolution.width
                    nHeight = selectedResolution.height
                } else {
                    nWidth = selectedResolution.unknownWidth
                    nHeight = selectedResolution.unknownHeight
                }
            }
        }

        setChannelEncoder(isMainStream)
    }

    fun setFrameRate(selectedFrameRate: Int, isMainStream: Boolean) {
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream
        stream?.forEach {
            it.stuVideoFormat.apply {
                nFrameRate = selectedFrameRate.toFloat()
                // The I-frame interval follows the frame rate at twice its value, for example 25
                // fps gives an interval of 50. getBitRateScope is fed the same doubled value.
                nIFrameInterval = selectedFrameRate * 2
            }
        }

        setChannelEncoder(isMainStream)
    }

    fun setBitrateQuality(selectedType: Int, selectedQuality: Int, isMainStream: Boolean) {
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream
        stream?.forEach {
            it.stuVideoFormat.apply {
                // The bitrate control type and image quality are written as raw ints straight from
                // the caller, without checking them against the caps.
                emBitRateControl = selectedType
                emImageQuality = selectedQuality
            }
        }

        setChannelEncoder(isMainStream)
    }

    fun setBitrate(selectedBitrate: Int, isMainStream: Boolean) {
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream
        stream?.forEach {
            it.stuVideoFormat.apply {
                // The bitrate set here may still be changed by setChannelEncoder, which clamps it
                // or re-estimates it before sending.
                nBitRate = selectedBitrate
            }
        }

        setChannelEncoder(isMainStream)
    }

    fun setAudioState(audioState: Boolean, isMainStream: Boolean) {
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream
        stream?.forEach {
            // Each stream entry of the chosen kind gets the same audio flag before the whole info
            // is sent.
            it.bAudioEnable = audioState
        }

        setChannelEncoder(isMainStream)
    }

    fun setChannelName(newChannelName: String) {
        loadingLiveData.value = true

        // Uses the deviceId and channelIndex stored by getChannelEncoder. Unlike the fetch, a
        // missing device is not reported here, and no error is published.
        disposable = VideoManager.getDevice(deviceId)?.let { vd ->
            vd.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.SET_CHANNEL_NAME,
                channelName = newChannelName
            )?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    disposable?.dispose()

                    // Only a result of true counts as success. The in-memory channel list is then
                    // renamed at channelIndex and the whole device model is saved, so the local
                    // copy matches the device.
                    if (it == true) {
                        // update local video devices
                        channelIndex?.let { index ->
                            vd.videoDevice.channels[index.toInt()].name = newChannelName
                        }
                        // The save runs on its own subscription, so its result does not affect the
                        // success signals published below.
                        updateVideoDevice(vd.videoDevice)

                        channelNameLiveData.value = newChannelName
                        successLiveData.value = true
                        loadingLiveData.value = false
                    } else {
                        loadingLiveData.value = false
                        errorMessageLiveData.value = null
                    }
                },{
                    disposable?.dispose()
                    loadingLiveData.value = false
                    errorMessageLiveData.value = it.message
                })
        }
    }

    private fun setChannelEncoder(isMainStream: Boolean) {
        loadingLiveData.value = true

        // Two requests run in order: caps are fetched for the edited info, bitrates are adjusted,
        // and then SET_CHANNEL_ENCODER sends the info. A failure in either request reaches the
        // same error handler.
        disposable = VideoManager.getDevice(deviceId)?.let { vd ->
            vd.channelOperations(
                channelIndex = channelIndex,
                operation = ChannelOperation.GET_CHANNEL_CAPS,
                encoderInfo = _channelEncoderInfo
            )?.flatMap {
                // The caps are replaced with the fresh result. A value that is not
                // NET_OUT_ENCODE_CFG_CAPS becomes null, which leads to the estimated bitrate range
                // below.
                _channelEncoderCaps = it as? NET_OUT_ENCODE_CFG_CAPS

                // Only the first main-format caps entry supplies the limits, and 0 stands for a
                // missing value.
                val minBitrate = _channelEncoderCaps?.stuMainFormatCaps?.first()?.nMinBitRateOptions ?: 0
                val maxBitrate = _channelEncoderCaps?.stuMainFormatCaps?.first()?.nMaxBitRateOptions ?: 0

                // When both limits are present, only the main stream bitrates are clamped,
                // whichever stream was edited. For example, with limits 1024 to 8192, a bitrate of
                // 10000 becomes 8192.
                if (minBitrate != 0 && maxBitrate != 0) {
                    _channelEncoderInfo?.stuMainStream?.forEach { stream ->
                        stream?.stuVideoFormat?.let { stuVFormat ->
                            stuVFormat.nBitRate = stuVFormat.nBitRate.coerceIn(minBitrate, maxBitrate)
                        }
                    }
                } else {
                    // With no limits reported, a range is estimated for the edited stream from its
                    // own resolution, frame rate and compression.
                    setNewBitrateRange(isMainStream)
                }

                // The info sent here already carries the adjusted bitrates.
                vd.channelOperations(
                    channelIndex = channelIndex,
                    operation = ChannelOperation.SET_CHANNEL_ENCODER,
                    encoderInfo = _channelEncoderInfo
                )
            }?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                disposable?.dispose()

                // Only true counts as accepted. The snapshots are then moved forward so that later
                // rollbacks return to this state.
                if (it == true) {
                    encoderConfigSuccessLiveData.value = true
                    _channelEncoderCapsOld = Gson().toJson(_channelEncoderCaps)
                    _channelEncoderInfoOld = Gson().toJson(_channelEncoderInfo)
                } else {
                    loadingLiveData.value = false
                    // Refused: the in-place edits are undone by restoring the snapshots, so the
                    // next edit starts from the state the device last accepted.
                    _channelEncoderCaps = Gson().fromJson(_channelEncoderCapsOld, NET_OUT_ENCODE_CFG_CAPS::class.java)
                    _channelEncoderInfo = Gson().fromJson(_channelEncoderInfoOld, CFG_ENCODE_INFO::class.java)
                    errorMessageLiveData.value = IsicApplication.applicationContext().getString(R.string.connection_failure)
                }
            },{
                disposable?.dispose()
                loadingLiveData.value = false
                // An error in either request undoes the edits in the same way and passes on the
                // throwable's message.
                _channelEncoderCaps = Gson().fromJson(_channelEncoderCapsOld, NET_OUT_ENCODE_CFG_CAPS::class.java)
                _channelEncoderInfo = Gson().fromJson(_channelEncoderInfoOld, CFG_ENCODE_INFO::class.java)
                errorMessageLiveData.value = it.message
            })
        }
    }

    private fun setNewBitrateRange(isMainStream: Boolean) {
        // Filled by getBitRateScope with the estimated minimum in slot 0 and maximum in slot 1.
        var fps = intArrayOf(0, 0)
        val stream = if (isMainStream) _channelEncoderInfo?.stuMainStream else _channelEncoderInfo?.stuExtraStream
        // Only the first stream entry decides the range and whether it is out of range. The result
        // is then applied to every entry of that kind.
        stream?.first()?.let {
            getBitRateScope(it.stuVideoFormat.nFrameRate.toInt(), it.stuVideoFormat.nFrameRate.toInt() * 2, it.stuVideoFormat.nWidth, it.stuVideoFormat.nHeight, it.stuVideoFormat.emCompression, fps)

            // Worked example for 1920x1080 at 25 fps with compression other than 5: the range is
            // 3584 to 20480. A bitrate of 2048 is raised to 3584.
            val lessThanMinBitrate = it.stuVideoFormat.nBitRate < fps[0]
            val greaterThanMaxBitrate = it.stuVideoFormat.nBitRate > fps[1]

            stream.forEach {
                if (lessThanMinBitrate) {
                    it.stuVideoFormat.nBitRate = fps[0]
                } else if (greaterThanMaxBitrate) {
                    // Above the maximum, the bitrate is set to half of it. In the 20480 example a
                    // bitrate of 30000 becomes 10240.
                    it.stuVideoFormat.nBitRate = fps[1] / 2
                }
            }
        }
    }

    // Estimates the minimum and maximum bitrate for the given format and stores them in nTmp
    private fun getBitRateScope(fps: Int, iframes: Int, width: Int, height: Int, encode: Int, nTmp: IntArray) {
        // The callers pass twice the frame rate, so frame rates of 75 and above have their
        // interval set to 50.
        var frames = iframes
        if (frames > 149) {
            frames = 50
        }

        // The pixel count is scaled by 101376 and divided by the interval. For 1920x1080 with an
        // interval of 50 this gives 2073600 / 101376 / 50, about 0.409.
        var d = (width * height) / 101376.0 / frames

        var d1: Double
        // Compression value 5 uses factor 21 for the minimum, and every other value uses 7. For
        // 1920x1080 at 25 fps with factor 7: 7 * 52 * 25 * 0.409 is about 3722.
        if (encode == 5) {
            d1 = 21.0 * ((frames + 2) * fps) * d
        } else {
            d1 = 7.0 * ((frames + 2) * fps) * d
        }

        // The value is rounded to a quarter of its largest power of two. For 3722: log2 is about
        // 11.9, so 2048 / 4 = 512, and 3722 / 512 = 7.27 rounds to 7, giving 3584.
        nTmp[0] = roundToFactor(d1.toInt(), ((1 shl log2(d1).toInt()) / 4))

        // The maximum uses factor 40 for every compression. In the same example 40 * 52 * 25 *
        // 0.409 is about 21272; 16384 / 4 = 4096, and 5.19 rounds to 5, giving 20480.
        var d2 = 40.0 * (frames + 2) * fps * d
        nTmp[1] = roundToFactor(d2.toInt(), ((1 shl log2(d2).toInt()) / 4))
    }

    private fun roundToFactor(n: Int, f: Int): Int {
        // For small estimates the power-of-two quarter drops to 0 under integer division, and the
        // value is then returned unrounded so there is no division by zero.
        return if (f != 0) roundHalfUp(n.toFloat() / f) * f else n
    }

    /**
     * Adds 0.5 and truncates toward zero, which rounds half up for the non-negative values passed
     * here. For example, 7.27 gives 7 and 7.5 gives 8.
     */
    private fun roundHalfUp(value: Float): Int = (value + 0.5).toInt()

    /**
     * The natural-log quotient gives the base-2 logarithm. Its truncated value picks the power of
     * two in getBitRateScope.
     */
    private fun log2(dx: Double): Double = ln(dx) / ln((2.0))

    private fun buildEncoderConfigModel(): Boolean {
        // region Info
        val tempChannelEncoderInfo = _channelEncoderInfo ?: return false
        // These two checks are the only ways to return false. After them, only the first entry of
        // each stream and caps array is read, and the !! operators throw if a field is null
        // instead of returning false.
        val tempChannelEncoderCaps = _channelEncoderCaps ?: return false

        val audioCompression = tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.emCompression
        val audioProfile = tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.emProfile

        // Compression 7 is packed together with its profile as profile * 10 + 7, for example
        // profile 2 gives 27. This matches the values that setCompression unpacks.
        val mainInfo = EncoderInfoModel(
            compression = if (audioCompression == 7) ((audioProfile * 10) + 7) else audioCompression,
            fps = tempChannelEncoderInfo.stuMainStream[0]?.stuVideoFormat?.nFrameRate!!.toInt(),
            bitrate = tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.nBitRate,
            resWidth = tempChannelEncoderInfo.stuMainStream[0]?.stuVideoFormat?.nWidth!!,
            resHeight = tempChannelEncoderInfo.stuMainStream[0]?.stuVideoFormat?.nHeight!!,
            bitrateType = tempChannelEncoderInfo.stuMainStream[0]?.stuVideoFormat?.emBitRateControl!!,
            bitrateQuality = tempChannelEncoderInfo.stuMainStream[0]?.stuVideoFormat?.emImageQuality!!,
            audioEnabled = tempChannelEncoderInfo.stuMainStream[0]?.bAudioEnable!!,
            videoEnabled = tempChannelEncoderInfo.stuMainStream[0]?.bVideoEnable!!
        )
        // endregion

        // region Main Caps
        val mainCompressionTypes = arrayListOf<VideoCompression>()
        // The mask is turned into a binary string and reversed, so each index is a bit position
        // counted from the lowest bit. For example, mask 129 sets indices 0 and 7.
        tempChannelEncoderCaps.stuMainFormatCaps[0].dwEncodeModeMask.toString(2).reversed().forEachIndexed { index, bit ->
            if (bit == '1') {
                // For bit 7, each nonzero profile rank byte becomes its own entry rank * 10 + 7,
                // for example ranks 1 and 2 give 17 and 27. If all bytes are zero, plain 7 is
                // used. Values that fromValue does not know are skipped.
                if (index == 7) {
                    if (tempChannelEncoderCaps.stuMainFormatCaps[0].bH264ProfileRank.any { it != 0.toByte() }) {
                        tempChannelEncoderCaps.stuMainFormatCaps[0].bH264ProfileRank.filter { it != 0.toByte() }.forEach {
                            val h264Index = (it * 10 + index)
                            VideoCompression.fromValue(h264Index)?.let { h264 ->
                                mainCompressionTypes.add(h264)
                            }
                        }
                    } else {
                        VideoCompression.fromValue(index)?.let { h264 ->
                            mainCompressionTypes.add(h264)
                        }
                    }
                } else {
                    VideoCompression.fromValue(index)?.let { compType ->
                        mainCompressionTypes.add(compType)
                    }
                }
            }
        }

        // Entries with zero width or height are skipped, and every other entry is mapped to a
        // VideoResolution.
        val mainResolutions = arrayListOf<VideoResolution>()
        tempChannelEncoderCaps.stuMainFormatCaps[0].stuResolutionTypes.forEach {
            if (it.snWidth > 0 && it.snHight > 0) {
                mainResolutions.add(VideoResolution.fromResolution(it.snWidth, it.snHight))
            }
        }

        // A frame-rate maximum of 0 or less falls back to 25. The list then holds every whole rate
        // from 1 up, for example a maximum of 30 gives 1 to 30.
        val mainFpsMax = if (tempChannelEncoderCaps.stuMainFormatCaps[0].nFPSMax > 0) tempChannelEncoderCaps.stuMainFormatCaps[0].nFPSMax else 25
        val mainFps = IntArray(mainFpsMax) { it + 1 }

        val mainMinBitrate: Int
        val mainMaxBitrate: Int

        // When the caps report neither limit, the range is estimated the same way
        // setNewBitrateRange does it. Otherwise the reported limits are used as they are.
        if (tempChannelEncoderCaps.stuMainFormatCaps[0].nMinBitRateOptions == 0 && tempChannelEncoderCaps.stuMainFormatCaps[0].nMaxBitRateOptions == 0) {
            // The configured frame rate is capped at the allowed maximum before estimating. For
            // example, a configured 30 with a maximum of 25 is estimated at 25.
            val tempConfigFps = if (tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.nFrameRate <= mainFpsMax) tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.nFrameRate.toInt() else mainFpsMax

            val nTmp = intArrayOf(0, 0)
            getBitRateScope(tempConfigFps, tempConfigFps * 2, tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.nWidth!!, tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.nHeight!!, tempChannelEncoderInfo.stuMainStream[0].stuVideoFormat.emCompression!!, nTmp)

            mainMinBitrate = nTmp[0]
            mainMaxBitrate = nTmp[1]
        } else {
            mainMinBitrate = tempChannelEncoderCaps.stuMainFormatCaps[0].nMinBitRateOptions!!
            mainMaxBitrate = tempChannelEncoderCaps.stuMainFormatCaps[0].nMaxBitRateOptions
        }

        // Only steps of the fixed ladder that fall inside the range are offered. For example, a
        // range of 3584 to 20480 leaves 4096 and 8192, and a range narrower than any step leaves
        // the list empty.
        val mainBitrates = intArrayOf(128, 256, 512, 1024, 2048, 4096, 8192).filter { it >= mainMinBitrate && it <= mainMaxBitrate}.toIntArray()

        // Audio is offered only when the type count is nonzero and at least one listed type is
        // nonzero.
        val mainIsHasAudio = if (tempChannelEncoderCaps.stuMainFormatCaps[0].nAudioCompressionTypeNum != 0) {
            tempChannelEncoderCaps.stuMainFormatCaps[0].nAudioCompressionTypes.any { it != 0 }
        } else {
            false
        }

        val mainCaps = EncoderCapsModel(
            compressions = mainCompressionTypes,
            fpsList = mainFps,
            minBitrate = mainMinBitrate,
            maxBitrate = mainMaxBitrate,
            bitrateList = mainBitrates,
            resolutions = mainResolutions,
            audioCompressions = mainIsHasAudio
        )
        // endregion

        // region Extra info
        val extraAudioCompression = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.emCompression
        val extraAudioProfile = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.emProfile!!
        // The extra stream packs compression 7 with its profile the same way as the main stream.
        val extraAudioCompressionWithProfile = if (extraAudioCompression == 7) {
            extraAudioProfile * 10 + 7
        } else {
            extraAudioCompression
        }

        val extraInfo = EncoderInfoModel(
            compression = extraAudioCompressionWithProfile!!,
            fps = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.nFrameRate!!.toInt(),
            bitrate = tempChannelEncoderInfo.stuExtraStream[0].stuVideoFormat?.nBitRate!!,
            resWidth = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.nWidth!!,
            resHeight = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.nHeight!!,
            bitrateType = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.emBitRateControl!!,
            bitrateQuality = tempChannelEncoderInfo.stuExtraStream[0]?.stuVideoFormat?.emImageQuality!!,
            audioEnabled = tempChannelEncoderInfo.stuExtraStream[0]?.bAudioEnable!!,
            videoEnabled = tempChannelEncoderInfo.stuExtraStream[0]?.bVideoEnable!!
        )
        // endregion

        // region Extra Caps
        val extraCompressionTypes = arrayListOf<VideoCompression>()
        // The extra-stream caps are decoded with the same bit and profile-rank rules as the main
        // stream.
        tempChannelEncoderCaps.stuExtraFormatCaps[0].dwEncodeModeMask.toString(2).reversed().forEachIndexed { index, bit ->
            if (bit == '1') {
                if (index == 7) {
                    if (tempChannelEncoderCaps.stuExtraFormatCaps[0].bH264ProfileRank.any { it != 0.toByte() }) {
                        tempChannelEncoderCaps.stuExtraFormatCaps[0].bH264ProfileRank.filter { it != 0.toByte() }.forEach {
                            val h264Index = (it * 10 + index)
                            VideoCompression.fromValue(h264Index)?.let { h264 ->
                                extraCompressionTypes.add(h264)
                            }
                        }
                    } else {
                        VideoCompression.fromValue(index)?.let { h264 ->
                            extraCompressionTypes.add(h264)
                        }
                    }
                } else {
                    VideoCompression.fromValue(index)?.let { compType ->
                        extraCompressionTypes.add(compType)
                    }
                }
            }
        }

        val extraResolutions = arrayListOf<VideoResolution>()
        tempChannelEncoderCaps.stuExtraFormatCaps[0].stuResolutionTypes.forEach {
            if (it.snWidth > 0 && it.snHight > 0) {
                extraResolutions.add(VideoResolution.fromResolution(it.snWidth, it.snHight))
            }
        }

        // Like the main stream, a maximum of 0 or less falls back to 25 frame-rate options.
        val extraFpsMax = if (tempChannelEncoderCaps.stuExtraFormatCaps[0].nFPSMax > 0) tempChannelEncoderCaps.stuExtraFormatCaps[0].nFPSMax else 25
        val extraFps = IntArray(extraFpsMax) { it + 1 }

        val extraMinBitrate: Int
        val extraMaxBitrate: Int

        // The same estimate-or-report choice as the main stream, using the extra stream's own
        // format.
        if (tempChannelEncoderCaps.stuExtraFormatCaps[0].nMinBitRateOptions == 0 && tempChannelEncoderCaps.stuExtraFormatCaps[0].nMaxBitRateOptions == 0) {
            val tempExtraConfigFps = if (tempChannelEncoderInfo.stuExtraStream[0].stuVideoFormat.nFrameRate <= extraFpsMax) tempChannelEncoderInfo.stuExtraStream[0].stuVideoFormat.nFrameRate.toInt() else extraFpsMax

            val nTmp = intArrayOf(0, 0)
            getBitRateScope(tempExtraConfigFps, tempExtraConfigFps * 2, tempChannelEncoderInfo.stuExtraStream[0].stuVideoFormat.nWidth!!, tempChannelEncoderInfo.stuExtraStream[0].stuVideoFormat.nHeight!!, tempChannelEncoderInfo.stuExtraStream[0].stuVideoFormat.emCompression!!, nTmp)

            extraMinBitrate = nTmp[0]
            extraMaxBitrate = nTmp[1]
        } else {
            extraMinBitrate = tempChannelEncoderCaps.stuExtraFormatCaps[0].nMinBitRateOptions!!
            extraMaxBitrate = tempChannelEncoderCaps.stuExtraFormatCaps[0].nMaxBitRateOptions
        }

        // The same ladder filter as the main stream, applied to the extra stream's range.
        val extraBitrates = intArrayOf(128, 256, 512, 1024, 2048, 4096, 8192).filter { it >= extraMinBitrate && it <= extraMaxBitrate}.toIntArray()

        val extraIsHasAudio = if (tempChannelEncoderCaps.stuExtraFormatCaps[0].nAudioCompressionTypeNum != 0) {
            tempChannelEncoderCaps.stuExtraFormatCaps[0].nAudioCompressionTypes.any { it != 0 }
        } else {
            false
        }

        val extraCaps = EncoderCapsModel(
            compressions = extraCompressionTypes,
            fpsList = extraFps,
            minBitrate = extraMinBitrate,
            maxBitrate = extraMaxBitrate,
            bitrateList = extraBitrates,
            resolutions = extraResolutions,
            audioCompressions = extraIsHasAudio
        )
        // endregion

        channelEncoderConfig = EncoderConfigModel(
            mainStreamEncoderCaps = mainCaps,
            mainStreamEncoderInfo = mainInfo,
            extraStreamEncoderCaps = extraCaps,
            extraStreamEncoderInfo = extraInfo
        )

        return true
    }

    /**
     * Any earlier save that is still running is disposed first, so only the latest device model is
     * tracked. Both outcomes only release the subscription.
     */
    private fun updateVideoDevice(videoDevice: VideoDeviceModel) {
        repositoryDisposable?.dispose()
        repositoryDisposable = videoDevicesRepository.updateVideoDevice(model = videoDevice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                repositoryDisposable?.dispose()
            },{
                repositoryDisposable?.dispose()
            })
    }

    fun shouldNotShowEncoderConfigWarningDialog() {
        // Sets the flag on DatabaseManager to false and does nothing else.
        DatabaseManager.shouldShowEncoderConfigWarningDialog = false
    }
}
