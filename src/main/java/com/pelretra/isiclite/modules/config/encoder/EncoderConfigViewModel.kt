/*
 * Holds the encoder settings of one video channel for a settings screen and sends the user's edits
 * back to the device. getChannelEncoder has to run first. It stores the device id, the channel
 * index, and the raw encoder info and capability objects that every setter later changes in place.
 * Each setter rewrites one field on all entries of the main or extra stream array.
 * setChannelEncoder then asks the device for capabilities that fit that info, keeps the bitrate
 * inside a range and writes the info back. A successful write snapshots info and caps as JSON, and
 * a failed write restores both from the last snapshot, with results reaching the view only through
 * the LiveData fields.
 */
package com.pelretra.isiclite.modules.config.encoder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.company.NetSDK.CFG_ENCODE_INFO
import com.company.NetSDK.NET_OUT_ENCODE_CFG_CAPS
import com.google.gson.Gson
import com.pelretra.isiclite.devices.video.VideoManager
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

class EncoderConfigViewModel : ViewModel() {

    /**
     * Raised at the start of each device request; every failure path lowers it again.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Carries the failure text. A null value is also posted when the device returned nothing
     * usable, so observers have to treat null as an error too.
     */
    val errorMessageLiveData: MutableLiveData<String?> = MutableLiveData()
    /**
     * Posted after any getChannelEncoder load other than the first, and after a channel rename
     * succeeds.
     */
    val successLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Posted only once, on the first load that returns a Pair.
     */
    val getEncoderSuccessLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Holds the subscription of whichever device operation started last. Each handler disposes it
     * as soon as its single result arrives.
     */
    private var disposable: Disposable? = null
    /**
     * Kept apart from disposable, so persisting a renamed device does not overwrite the reference
     * to the device operation's subscription.
     */
    private var repositoryDisposable: Disposable? = null
    /**
     * Rebuilt by buildEncoderConfigModel from the raw info and caps, then published through
     * encoderConfigLiveData.
     */
    var channelEncoderConfig: EncoderConfigModel? = null
    /**
     * Raw encoder settings read from the device. Setters change its stream arrays in place, and
     * setChannelEncoder sends the whole object back.
     */
    private var _channelEncoderInfo: CFG_ENCODE_INFO? = null
    private var _channelEncoderCaps: NET_OUT_ENCODE_CFG_CAPS? = null
    /**
     * JSON snapshots of the info and caps last confirmed by the device, taken on the first load
     * and after each accepted write. setChannelEncoder parses them back with Gson to undo a
     * rejected change.
     */
    private var _channelEncoderInfoOld: String = ""
    private var _channelEncoderCapsOld: String = ""
    /**
     * Saved by getChannelEncoder and reused by the setters and the rename, none of which take a
     * device or channel argument.
     */
    private var channelIndex: Long? = null
    private var deviceId: String? = null
    /**
     * Created on first use, which is the first accepted rename, because only updateVideoDevice
     * touches it.
     */
    private val videoDevicesRepository: VideoDevicesRepository by lazy {
        VideoDevicesRepository()
    }

    /**
     * Stays true until a load returns a Pair. It decides whether loading is shown, whether
     * snapshots are taken, and whether getEncoderSuccessLiveData or successLiveData is posted.
     */
    private var isFirstEntry: Boolean = true
    val encoderConfigLiveData = MutableLiveData<EncoderConfigModel?>()
    /**
     * Posted with the new name once the device accepts a rename.
     */
    val channelNameLiveData = MutableLiveData<String>()

    /**
     * Posted true when the device accepts an encoder write.
     */
    val encoderConfigSuccessLiveData = MutableLiveData<Boolean>()
    val compressionLiveData = MutableLiveData<String>()
    val resolutionLiveData = MutableLiveData<String>()
    val frameRateLiveData = MutableLiveData<Int>()
    val bitrateQualityLiveData = MutableLiveData<Pair<Int, Int>>()
    val bitrateLiveData = MutableLiveData<Int>()

    //Get Encoder cfg
    fun getChannelEncoder(deviceId: String, channelIndex: Long) {
        // Storing the ids here is what lets the setters and setChannelName reach the same channel
        // later.
        this.deviceId = deviceId
        this.channelIndex = channelIndex
        if (isFirstEntry)
            loadingLiveData.value = true

        // If getDevice returns null, the ?. chain yields null: nothing is subscribed and no
        // LiveData is posted.
        disposable = VideoManager.getDevice(deviceId)
            ?.channelOperations(
                channelIndex,
                DahuaDevice.ChannelOperation.GET_CHANNEL_ENCODER
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // The operation emits one result, so the subscription is released as soon as that
                // result arrives.
                disposable?.dispose()
                (it as? Pair<*,*>)?.let {
                    // A non-Pair result falls through to the run block below. The casts allow
                    // either element to be null, which later makes buildEncoderConfigModel return
                    // false.
                    _channelEncoderInfo = it.first as CFG_ENCODE_INFO?
                    _channelEncoderCaps = it.second as NET_OUT_ENCODE_CFG_CAPS?
                    if(isFirstEntry) {
                        // The baseline snapshot is taken only on the first load. Later loads keep
                        // the snapshot last refreshed by an accepted write.
                        _channelEncoderCapsOld = Gson().toJson(_channelEncoderCaps)
                        _channelEncoderInfoOld = Gson().toJson(_channelEncoderInfo)
                        getEncoderSuccessLiveData.value = true
                        isFirstEntry = false
                    }
                    else
                        successLiveData.value = true
                    // A failed build, caused by null info or caps, is reported as an error with a
                    // null message.
                    if(buildEncoderConfigModel())
                        encoderConfigLiveData.value = channelEncoderConfig
                    else
                        errorMessageLiveData.value = null
                    loadingLiveData.value = false
                } ?: run {
                    // The result was not a Pair, so an error without text is reported.
                    loadingLiveData.value = false
                    errorMessageLiveData.value = null
                }
            }, { error ->
                disposable?.dispose()
                // The previous info and caps stay untouched here, because they are only assigned
                // in the success branch.
                loadingLiveData.value = false
                errorMessageLiveData.value = error.message
            })
    }

    //Set Encoder cfg
    fun setVideoState(videoState: Boolean) {
        // Only the extra-stream entries are toggled, and the write is sent with isMainStream
        // false.
        _channelEncoderInfo?.stuExtraStream?.forEach {
            it.bVideoEnable = videoState
        }
        setChannelEncoder(false)
    }

    fun setCompression(selectedCompression: VideoCompression, isMainStream: Boolean) {
        var selectedCompNum = selectedCompression.value
        // Every setter picks the stream array this way. If no info has been loaded yet, opts is
        // null and the change is skipped, but setChannelEncoder is still called.
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }
        // Values from 10 up carry a profile in the tens and a compression in the units. For
        // example, 27 loops twice (27 to 17 to 7), giving compression 7 and profile 2, the reverse
        // of the 10 * emProfile + 7 form built in buildEncoderConfigModel. Values below 10 keep
        // their number and get profile 2.
        var selectedProfileNum = 0
        if (selectedCompNum < 10) {
            selectedProfileNum = 2
        } else {
            while (selectedCompNum > 10) {
                selectedCompNum -= 10
                selectedProfileNum++
            }
        }
        opts?.let {
            var index = 0
            while (index < opts.size) {
                val opt = opts[index]
                // Every entry of the chosen array gets the same values, though
                // buildEncoderConfigModel only reads index 0 back.
                opt.stuVideoFormat?.emCompression = selectedCompNum
                opt.stuVideoFormat?.emProfile = selectedProfileNum
                index++
            }
        }
        setChannelEncoder(isMainStream)
    }

    fun setResolution(selectedResolution: VideoResolution, isMainStream: Boolean) {
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }

        opts?.let {
            var index = 0
            while (index < opts.size) {
                val opt = opts[index]
                val videoFormat = opt.stuVideoFormat
                // UNKNOWN carries its own fallback dimensions in unknownWidth and unknownHeight.
                if(selectedResolution != VideoResolution.UNKNOWN) {
                    videoFormat.nWidth = selectedResolution.width
                    videoFormat.nHeight = selectedResolution.height
                }
                else {
                    videoFormat.nWidth = selectedResolution.unknownWidth
                    videoFormat.nHeight = selectedResolution.unknownHeight
                }
                index++
            }
        }
        setChannelEncoder(isMainStream)
    }

    fun setFrameRate(selectedFrameRate: Int, isMainStream: Boolean) {
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }
        opts?.let {
            var index = 0
            while (index < opts.size) {
                val opt = opts[index]
                // The key-frame interval is set to twice the frame rate, so 25 fps gives an
                // interval of 50. getBitRateScope receives the same doubled value.
                opt.stuVideoFormat.nFrameRate = selectedFrameRate.toFloat()
                opt.stuVideoFormat?.nIFrameInterval = selectedFrameRate * 2
                index++
            }
        }
        setChannelEncoder(isMainStream)
    }

    fun setBitrateQuality(selectedType: Int, selectedQuality: Int, isMainStream: Boolean) {
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }
        opts?.let {
            var index = 0
            while (index < opts.size) {
                val opt = opts[index]
                // Both values are stored as given, with no range check here.
                opt.stuVideoFormat.emBitRateControl = selectedType
                opt.stuVideoFormat.emImageQuality = selectedQuality
                index++
            }
        }
        setChannelEncoder(isMainStream)
    }

    fun setBitrate(selectedBitrate: Int, isMainStream: Boolean) {
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }
        opts?.let {
            var index = 0
            while (index < opts.size) {
                val opt = opts[index]
                // setChannelEncoder may still change this value, by clamping it or resetting it
                // against the bitrate range it settles on.
                opt.stuVideoFormat.nBitRate = selectedBitrate
                index++
            }
        }
        setChannelEncoder(isMainStream)
    }

    fun setAudioState(audioState: Boolean, isMainStream: Boolean) {
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }
        opts?.let {
            var index = 0
            while (index < opts.size) {
                val opt = opts[index]
                // Audio is toggled on the chosen stream, whereas setVideoState always works on the
                // extra stream.
                opt.bAudioEnable = audioState
                index++
            }
        }
        setChannelEncoder(isMainStream)
    }

    fun setChannelName(newChannelName: String) {
        // Uses the ids stored by getChannelEncoder. If getDevice returns null, nothing is
        // subscribed and loading stays raised.
        loadingLiveData.value = true

        disposable = VideoManager.getDevice(deviceId)?.let { videoDevice ->
            videoDevice.channelOperations(
                channelIndex,
                DahuaDevice.ChannelOperation.SET_CHANNEL_NAME,
                channelName = newChannelName,
            )
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                disposable?.dispose()
                // Only an explicit true counts as success; any other result becomes an error
                // without text.
                if (it == true) {
                    // The cached device model is renamed at the channel's position before being
                    // persisted, so the stored copy matches what the device accepted.
                    channelIndex?.let { index ->
                        videoDevice.videoDevice.channels[index.toInt()].name = newChannelName
                    }
                    // Persisting runs on its own subscription, and its outcome does not change
                    // what this handler posts.
                    updateVideoDevice(videoDevice.videoDevice)
                    channelNameLiveData.value = newChannelName
                    successLiveData.value = true
                    loadingLiveData.value = false
                }
                else {
                    loadingLiveData.value = false
                    errorMessageLiveData.value = null
                }
            }, { error ->
                disposable?.dispose()
                loadingLiveData.value = false
                errorMessageLiveData.value = error.message
            })
        }
    }

    //Set Encoder cfg
    private fun setChannelEncoder(isMainStream: Boolean) {
        loadingLiveData.value = true
        // Two device calls run in sequence: caps are requested for the edited info, then the
        // edited info is written. flatMap holds the write back until the caps have arrived.
        disposable = VideoManager.getDevice(deviceId)?.let { device ->
            device.channelOperations(
                channelIndex,
                DahuaDevice.ChannelOperation.GET_CHANNEL_CAPS,
                encoderInfo = _channelEncoderInfo,
            )
            ?.flatMap {
                // A result that is not a caps object becomes null, which makes both bounds below
                // 0.
                _channelEncoderCaps = it as? NET_OUT_ENCODE_CFG_CAPS
                // The bounds come from the first main-format caps entry, whichever stream is being
                // edited.
                var nMinBitrate = _channelEncoderCaps?.stuMainFormatCaps?.first()?.nMinBitRateOptions ?: 0
                var nMaxBitrate = _channelEncoderCaps?.stuMainFormatCaps?.first()?.nMaxBitRateOptions ?: 0
                // With no range from the device, one is computed from the edited stream's own
                // format. Otherwise the main stream's bitrates are clamped; for example, 8192 with
                // bounds 1024..4096 becomes 4096.
                if (nMinBitrate == 0 || nMaxBitrate == 0) {
                    setNewBitrateRange(isMainStream)
                } else {
                    _channelEncoderInfo?.stuMainStream?.forEachIndexed { _, opt ->
                        opt?.stuVideoFormat?.nBitRate = opt?.stuVideoFormat?.nBitRate?.coerceIn(nMinBitrate, nMaxBitrate) ?: 0
                    }
                }
                // The write's result is what the subscriber checks, and only true means the device
                // accepted the change.
                device.channelOperations(
                    channelIndex,
                    DahuaDevice.ChannelOperation.SET_CHANNEL_ENCODER,
                    encoderInfo = _channelEncoderInfo,
                )
            }
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                disposable?.dispose()
                if (it == true) {
                        encoderConfigSuccessLiveData.value = true
                        // Refreshing the baseline means a later failure rolls back only as far as
                        // this accepted state.
                        _channelEncoderCapsOld = Gson().toJson(_channelEncoderCaps)
                        _channelEncoderInfoOld = Gson().toJson(_channelEncoderInfo)
                }
                else {
                    loadingLiveData.value = false
                    // A rejected write restores info and caps from the JSON snapshots. The parsed
                    // objects replace the edited ones, so the next edit starts from the last
                    // accepted values.
                    _channelEncoderCaps = Gson().fromJson(_channelEncoderCapsOld, NET_OUT_ENCODE_CFG_CAPS::class.java)
                    _channelEncoderInfo = Gson().fromJson(_channelEncoderInfoOld, CFG_ENCODE_INFO::class.java)
                    // A rejection shows this fixed message, whereas thrown errors show their own
                    // message.
                    errorMessageLiveData.value = "Falha de conexão"
                }
            }, { error ->
                disposable?.dispose()
                loadingLiveData.value = false
                // An error from either call, including the caps request, rolls back the same way.
                _channelEncoderCaps = Gson().fromJson(_channelEncoderCapsOld, NET_OUT_ENCODE_CFG_CAPS::class.java)
                _channelEncoderInfo = Gson().fromJson(_channelEncoderInfoOld, CFG_ENCODE_INFO::class.java)
                errorMessageLiveData.value = error.message
            })
        }
    }

    private fun setNewBitrateRange(isMainStream: Boolean) {
        val opts = when {
            isMainStream -> {
                _channelEncoderInfo?.stuMainStream
            }
            else -> {
                _channelEncoderInfo?.stuExtraStream
            }
        }
        // The range is computed from the first entry's frame rate, twice that rate as key-frame
        // interval, size and compression. nTmp receives min in slot 0 and max in slot 1.
        val nTmp = intArrayOf(0, 0)
        opts?.let {
            opts.first()?.let { opt ->
                getBitRateScope(
                    opt.stuVideoFormat.nFrameRate.toInt(),
                    opt.stuVideoFormat.nFrameRate.toInt() * 2,
                    opt.stuVideoFormat.nWidth,
                    opt.stuVideoFormat.nHeight,
                    opt.stuVideoFormat.emCompression,
                    nTmp
                )
                // Both flags come from the first entry's bitrate alone, yet they are applied to
                // every entry. Below min sets min, above max sets half of max (a max of 4096 gives
                // 2048), and in range leaves the value alone.
                val isLessThenMin = opt.stuVideoFormat.nBitRate < nTmp[0]
                val isBiggerThenMax = opt.stuVideoFormat.nBitRate > nTmp[1]
                var index = 0
                while (index < opts.size) {
                    val opt = opts[index]
                    when {
                        isLessThenMin -> {
                            opt.stuVideoFormat.nBitRate = nTmp[0]
                        }
                        isBiggerThenMax -> {
                            opt.stuVideoFormat.nBitRate = nTmp[1] / 2
                        }
                    }
                    index++
                }
            }

        }
    }

    /**
     * @param fps  : FrameRate
     * @param frame: I Frame Interval, also call (Key Frame Interval)
     * @param width: Video width
     * @param height: Video height
     * @param encode: Compression
     * @param nTmp[0] - Min Value
     * @param nTmp[1] - Max Value
     */
    private fun getBitRateScope(
        fps: Int,
        frame: Int,
        width: Int,
        height: Int,
        encode: Int,
        nTmp: IntArray
    ) {
        var nFrame = frame
        // Intervals above 149 are replaced by 50 before anything else is derived.
        if (nFrame > 149)
            nFrame = 50
        // Example for 704x576 at 25 fps with an interval of 50: kFactor = 405504 / 101376 / 50 =
        // 0.08. The minimum is 52 * 25 * 7 * 0.08 = 728, with step 512 / 4 = 128, rounded to 768.
        // The maximum is 40 * 52 * 25 * 0.08 = 4160, with step 4096 / 4 = 1024, rounded to 4096.
        val kFactor = (width * height) / 101376.0 / nFrame
        val nMinDataOfOneSec =
            if (encode == 5) ((nFrame + 3 - 1) * fps * 7 * 3) * kFactor else ((nFrame + 3 - 1) * fps * 7) * kFactor
        // The step is a quarter of the largest power of two not above the value, so results snap
        // to a grid that widens as the value grows.
        nTmp[0] = roundToFactor(
            nMinDataOfOneSec.toInt(),
            (1 shl log2(nMinDataOfOneSec).toInt()) / 4
        )

        val nMaxDataOfOneFrame = 40 * (nFrame + 3 - 1) * fps * kFactor
        nTmp[1] = roundToFactor(
            nMaxDataOfOneFrame.toInt(),
            (1 shl log2(nMaxDataOfOneFrame).toInt()) / 4
        )
    }

    private fun roundToFactor(n: Int, f: Int): Int {
        // A zero step, which occurs for a value of 0 or one between 1 and 4, returns n unchanged
        // instead of dividing by zero.
        return if (f != 0) round(n.toFloat() / f) * f else n
    }

    private fun round(value: Float): Int {
        // Adds 0.5 and truncates, so 5.6875 becomes 6 and 4.27 becomes 4.
        return (value + 0.5).toInt()
    }

    private fun log2(value: Double): Double {
        // Returns negative infinity for 0. getBitRateScope turns that into a shift of 0 and a step
        // of 0.
        return kotlin.math.log(value, 2.0)
    }

    private fun buildEncoderConfigModel(): Boolean {
        // Returns false only when info or caps is missing. Otherwise it describes main and extra
        // streams from index 0 of each stream and caps array.
        val encodeConfigInfo = _channelEncoderInfo ?: return false
        val encodeConfigCaps = _channelEncoderCaps ?: return false
        // Compression 7 is shown with its profile folded in as 10 * profile + 7, so profile 2
        // gives 27, the form that setCompression splits apart again.
        val mainInfo = EncoderInfoModel(
            if (encodeConfigInfo.stuMainStream[0].stuVideoFormat.emCompression == 0x00000007) 10 * encodeConfigInfo.stuMainStream[0].stuVideoFormat.emProfile + 7 else encodeConfigInfo.stuMainStream[0].stuVideoFormat.emCompression,
            encodeConfigInfo.stuMainStream[0].stuVideoFormat.nFrameRate.toInt(),
            encodeConfigInfo.stuMainStream[0].stuVideoFormat.nBitRate,
            encodeConfigInfo.stuMainStream[0].stuVideoFormat.nWidth,
            encodeConfigInfo.stuMainStream[0].stuVideoFormat.nHeight,
            encodeConfigInfo.stuMainStream[0].stuVideoFormat.emBitRateControl,
            encodeConfigInfo.stuMainStream[0].stuVideoFormat.emImageQuality,
            encodeConfigInfo.stuMainStream[0].bAudioEnable,
            encodeConfigInfo.stuMainStream[0].bVideoEnable
        )
        val mainCapsCompressionList = mutableListOf<VideoCompression>()
        val mainCapsResolutionList = mutableListOf<VideoResolution>()
        // toString(2) puts the most significant bit first, so the string is reversed and position
        // counts bit indices from the lowest. For example, mask 132 (binary 10000100) sets
        // positions 2 and 7.
        var bits = encodeConfigCaps.stuMainFormatCaps[0].dwEncodeModeMask.toString(2)
        bits = bits.reversed()
        var position = 0
        for (bit in bits) {
            if (bit.toString() == "1") {
                // Bit 7 expands into one entry per non-zero rank, so ranks 1 and 3 give values 17
                // and 37. With all ranks zero, plain 7 is used. Values with no matching
                // VideoCompression are dropped.
                if (position == 7) {
                    if (encodeConfigCaps.stuMainFormatCaps[0].bH264ProfileRank.all { compositeProfile -> compositeProfile.toInt() == 0x0000 }) {
                        VideoCompression.fromValue(position)?.let { mainCapsCompressionList.add(it) }
                    } else {
                        val rankList = encodeConfigCaps.stuMainFormatCaps[0].bH264ProfileRank.filter { compositeProfile -> compositeProfile.toInt() != 0x0000 }
                        for (num in rankList) {
                            val profile = 10 * num + position
                            VideoCompression.fromValue(profile)?.let { mainCapsCompressionList.add(it) }
                        }
                    }
                } else {
                    VideoCompression.fromValue(position)?.let { mainCapsCompressionList.add(it) }
                }
            }
            position += 1
        }
        for (res in encodeConfigCaps.stuMainFormatCaps[0].stuResolutionTypes) {
            // Entries with a zero or negative width or height are skipped.
            if(res.snWidth > 0 && res.snHight > 0)
                mainCapsResolutionList.add(VideoResolution.fromResolution(res.snWidth, res.snHight))
        }
        // Frame-rate choices run from 1 to the maximum, falling back to 25 when the caps give 0 or
        // less. A maximum of 30 gives 1..30.
        val mainCapsFpsList = (encodeConfigCaps.stuMainFormatCaps[0].nFPSMax.takeIf { it > 0 } ?: 25).let { maxValue ->
             IntArray(maxValue) { it + 1 }
        }
        val mainCapsMinBitrateOptions: Int
        val mainCapsMaxBitrateOptions: Int
        // A range is computed locally only when both bounds are 0. A stream frame rate above the
        // largest choice is capped at that choice, so 60 with 30 choices uses 30, and the rate is
        // truncated to Int.
        if (encodeConfigCaps.stuMainFormatCaps[0].nMinBitRateOptions == 0 && encodeConfigCaps.stuMainFormatCaps[0].nMaxBitRateOptions == 0) {
            var frame = encodeConfigInfo.stuMainStream[0].stuVideoFormat.nFrameRate.let { frameRate ->
                if (frameRate <= mainCapsFpsList.size) {
                    frameRate.toInt()
                    } else mainCapsFpsList.size
                }
            var nTmp = intArrayOf(0,0)
            getBitRateScope(
                frame,
                frame * 2,
                encodeConfigInfo.stuMainStream[0].stuVideoFormat.nWidth,
                encodeConfigInfo.stuMainStream[0].stuVideoFormat.nHeight,
                encodeConfigInfo.stuMainStream[0].stuVideoFormat.emCompression,
                nTmp
            )
            mainCapsMinBitrateOptions = nTmp[0]
            mainCapsMaxBitrateOptions = nTmp[1]
        } else {
            mainCapsMinBitrateOptions = encodeConfigCaps.stuMainFormatCaps[0].nMinBitRateOptions
            mainCapsMaxBitrateOptions = encodeConfigCaps.stuMainFormatCaps[0].nMaxBitRateOptions
        }
        // Only the fixed steps inside the bounds are offered, so 768..4096 yields 1024, 2048 and
        // 4096.
        val allBitrateOptions = intArrayOf(128, 256, 512, 1024, 2048, 4096, 8192)
        val mainCapsBitRateChoices = mutableListOf<Int>()
        for (i in 0..allBitrateOptions.lastIndex){
            val bitrate = allBitrateOptions[i]
            if(mainCapsMinBitrateOptions <= bitrate && bitrate <= mainCapsMaxBitrateOptions)
                mainCapsBitRateChoices.add(bitrate)
        }
        // Audio is offered only if the type count is non-zero and at least one listed type is
        // non-zero.
        val mainAudio = if(encodeConfigCaps.stuMainFormatCaps[0].nAudioCompressionTypeNum != 0
            && encodeConfigCaps.stuMainFormatCaps[0].nAudioCompressionTypes.any { audioType -> audioType != 0 }) true else false
        val mainInfoCaps = EncoderCapsModel(
            mainCapsCompressionList,
            mainCapsFpsList,
            mainCapsMinBitrateOptions,
            mainCapsMaxBitrateOptions,
            mainCapsBitRateChoices.toIntArray(),
            mainCapsResolutionList,
            mainAudio
        )

        // The extra stream repeats the main-stream steps against stuExtraStream and
        // stuExtraFormatCaps.
        val subInfo = EncoderInfoModel(
            if (encodeConfigInfo.stuExtraStream[0].stuVideoFormat.emCompression == 0x00000007) 10 * encodeConfigInfo.stuExtraStream[0].stuVideoFormat.emProfile + 7 else encodeConfigInfo.stuExtraStream[0].stuVideoFormat.emCompression,
            encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nFrameRate.toInt(),
            encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nBitRate,
            encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nWidth,
            encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nHeight,
            encodeConfigInfo.stuExtraStream[0].stuVideoFormat.emBitRateControl,
            encodeConfigInfo.stuExtraStream[0].stuVideoFormat.emImageQuality,
            encodeConfigInfo.stuExtraStream[0].bAudioEnable,
            encodeConfigInfo.stuExtraStream[0].bVideoEnable
        )
        val subCapsCompressionList = mutableListOf<VideoCompression>()
        val subCapsResolutionList = mutableListOf<VideoResolution>()
        bits =
            encodeConfigCaps.stuExtraFormatCaps[0].dwEncodeModeMask.toString(2)
        bits = bits.reversed()
        position = 0
        for (bit in bits) {
            if (bit.toString() == "1") {
                if (position == 7) {
                    if (encodeConfigCaps.stuExtraFormatCaps[0].bH264ProfileRank.all { compositeProfile -> compositeProfile.toInt() == 0x0000 }) {
                        VideoCompression.fromValue(position)?.let { subCapsCompressionList.add(it) }
                    } else {
                        val rankList = encodeConfigCaps.stuExtraFormatCaps[0].bH264ProfileRank.filter { compositeProfile -> compositeProfile.toInt() != 0x0000 }
                        for (num in rankList) {
                            val profile = 10 * num + position
                            VideoCompression.fromValue(profile)?.let { subCapsCompressionList.add(it) }
                        }
                    }
                } else {
                    VideoCompression.fromValue(position)?.let { subCapsCompressionList.add(it) }
                }
            }
            position += 1
        }
        for (res in encodeConfigCaps.stuExtraFormatCaps[0].stuResolutionTypes) {
            if (res.snWidth > 0 && res.snHight > 0)
                subCapsResolutionList.add(
                    VideoResolution.fromResolution(
                        res.snWidth,
                        res.snHight
                    )
                )
        }
        val subCapsFpsList = (encodeConfigCaps.stuExtraFormatCaps[0].nFPSMax.takeIf { it > 0 } ?: 25).let { maxValue ->
            IntArray(maxValue) { it + 1 }
        }
        val subCapsMinBitrateOptions: Int
        val subCapsMaxBitrateOptions: Int
        // Same local range fallback as the main stream, with the extra stream's frame rate capped
        // by subCapsFpsList.
        if (encodeConfigCaps.stuExtraFormatCaps[0].nMinBitRateOptions == 0 && encodeConfigCaps.stuExtraFormatCaps[0].nMaxBitRateOptions == 0) {
            var frame = if (encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nFrameRate <= subCapsFpsList.size
            ) {
                encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nFrameRate.toInt()
            } else {
                subCapsFpsList.size
            }
            var nTmp = intArrayOf(0,0)
            getBitRateScope(
                frame,
                frame * 2,
                encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nWidth,
                encodeConfigInfo.stuExtraStream[0].stuVideoFormat.nHeight,
                encodeConfigInfo.stuExtraStream[0].stuVideoFormat.emCompression,
                nTmp
            )
            subCapsMinBitrateOptions = nTmp[0]
            subCapsMaxBitrateOptions = nTmp[1]
        } else {
            subCapsMinBitrateOptions = encodeConfigCaps.stuExtraFormatCaps[0].nMinBitRateOptions
            subCapsMaxBitrateOptions = encodeConfigCaps.stuExtraFormatCaps[0].nMaxBitRateOptions
        }
        val subCapstBitRateChoices = mutableListOf<Int>()
        for (i in 0..allBitrateOptions.lastIndex) {
            val bitrate = allBitrateOptions[i]
            if (subCapsMinBitrateOptions <= bitrate && bitrate <= subCapsMaxBitrateOptions)
                subCapstBitRateChoices.add(bitrate)
        }
        val subAudio =
            if (encodeConfigCaps.stuExtraFormatCaps[0].nAudioCompressionTypeNum != 0
                && encodeConfigCaps.stuExtraFormatCaps[0].nAudioCompressionTypes.any { audioType -> audioType != 0 }
            ) true else false
        val subInfoCaps = EncoderCapsModel(
            subCapsCompressionList,
            subCapsFpsList,
            subCapsMinBitrateOptions,
            subCapsMaxBitrateOptions,
            subCapstBitRateChoices.toIntArray(),
            subCapsResolutionList,
            subAudio
        )

        // The model takes the main caps and info first, then the extra ones.
        channelEncoderConfig = EncoderConfigModel(mainInfoCaps, mainInfo, subInfoCaps, subInfo)
        return true
    }

    private fun updateVideoDevice(videoDevice: VideoDeviceModel) {
        // Disposing the earlier save before starting a new one leaves at most one save subscribed.
        repositoryDisposable?.dispose()
        repositoryDisposable =
            videoDevicesRepository.updateVideoDevice(videoDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Success and failure are both ignored, apart from releasing the subscription.
                    repositoryDisposable?.dispose()
                }, {
                    repositoryDisposable?.dispose()
                })
    }

    fun shouldNotShowEncoderConfigWarningDialog(){
        // Persists the flag as false; nothing in this class reads it back.
        DatabaseManager.setShouldShowEncoderConfigWarningDialog(false)
    }
}
