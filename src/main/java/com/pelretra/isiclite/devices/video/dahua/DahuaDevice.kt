/*
 * Wraps one video device behind a single entry point: channelOperations maps each ChannelOperation
 * onto blocking SDK calls, most of them wrapped by call so they run on whatever scheduler
 * subscribes and emit the block's return value. Helpers reach the device through login(), which
 * connects lazily under a lock on dahuaConnection, and through sdk() and sdkError(), which turn a
 * false SDK result into a NetSDKException. Per-channel state lives in the DahuaChannelStream
 * objects of channelsStream and in recordFiles; the companion registers the process-wide SDK
 * callbacks that route disconnects, reconnects and snapshot answers back to the device owning the
 * login id. CHECK_UPDATE must run before EXECUTE_UPDATE, and START_RECORD before STOP_RECORD.
 */
package com.pelretra.isiclite.devices.video.dahua

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.company.NetSDK.ALARM_CONTROL
import com.company.NetSDK.AV_CFG_ChannelVideoColor
import com.company.NetSDK.CFG_DDNS_INFO
import com.company.NetSDK.CFG_DVRIP_INFO
import com.company.NetSDK.CFG_ENCODE_INFO
import com.company.NetSDK.CFG_NETWORK_INFO
import com.company.NetSDK.CFG_NTP_INFO
import com.company.NetSDK.CFG_RTSP_INFO
import com.company.NetSDK.CFG_WEB_INFO
import com.company.NetSDK.INetSDK
import com.company.NetSDK.MEDIAFILE_FACERECOGNITION_INFO
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_INFO
import com.company.NetSDK.NET_EXALARMCHANNELS
import com.company.NetSDK.NET_IN_CHECK_CLOUD_UPGRADER
import com.company.NetSDK.NET_IN_DOWNLOAD_BY_DATA_TYPE
import com.company.NetSDK.NET_IN_DO_FIND_SMD_DATA
import com.company.NetSDK.NET_IN_ENCODE_CFG_CAPS
import com.company.NetSDK.NET_IN_EXECUTE_CLOUD_UPGRADER
import com.company.NetSDK.NET_IN_STOP_FIND_SMD_DATA
import com.company.NetSDK.NET_MOBILE_PUSH_NOTIFY
import com.company.NetSDK.NET_OUT_CHECK_CLOUD_UPGRADER
import com.company.NetSDK.NET_OUT_CLOUD_UPGRADER_STATE
import com.company.NetSDK.NET_OUT_DO_FIND_SMD_DATA
import com.company.NetSDK.NET_OUT_ENCODE_CFG_CAPS
import com.company.NetSDK.NET_OUT_START_FIND_SMD_DATA
import com.company.NetSDK.NET_RECORDFILE_INFO
import com.company.NetSDK.NET_RECORD_STATUS
import com.company.NetSDK.NET_TIME
import com.company.NetSDK.SDK_HARDDISK_STATE
import com.company.NetSDK.SDK_IN_DOWNLOAD_REMOTE_FILE
import com.company.NetSDK.USER_INFO_NEW
import com.pelretra.isiclite.devices.video.VideoManager
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.enums.DahuaNotificationEvent
import com.pelretra.isiclite.devices.video.dahua.enums.PlayerState
import com.pelretra.isiclite.devices.video.dahua.enums.VideoMode
import com.pelretra.isiclite.devices.video.dahua.enums.VideoQuality
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.devices.video.dahua.models.DahuaDeviceTime
import com.pelretra.isiclite.devices.video.dahua.models.DahuaPtzController
import com.pelretra.isiclite.devices.video.dahua.models.DeviceInfo
import com.pelretra.isiclite.devices.video.dahua.models.EventInfo
import com.pelretra.isiclite.devices.video.dahua.models.EventParams
import com.pelretra.isiclite.devices.video.dahua.models.FaceEventParams
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateException
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateInfo
import com.pelretra.isiclite.devices.video.dahua.models.FirmwareUpdateState
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKError
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKException
import com.pelretra.isiclite.devices.video.dahua.models.StorageDevice
import com.pelretra.isiclite.devices.video.dahua.models.StorageOperationType
import com.pelretra.isiclite.devices.video.dahua.models.StorageStatus
import com.pelretra.isiclite.devices.video.dahua.models.model.DdnsInfoModel
import com.pelretra.isiclite.devices.video.dahua.models.model.DeviceNetworkInfo
import com.pelretra.isiclite.devices.video.dahua.models.model.Ipv4InfoModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxModel
import com.pelretra.isiclite.devices.video.dahua.models.model.PortsInfoModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.devices.video.dahua.models.toFaceDetectionEventParams
import com.pelretra.isiclite.devices.video.dahua.models.toFaceEventInfo
import com.pelretra.isiclite.devices.video.dahua.models.toFaceRecognitionEventParams
import com.pelretra.isiclite.devices.video.dahua.models.toIvsEventInfo
import com.pelretra.isiclite.devices.video.dahua.models.toSmdEventParams
import com.pelretra.isiclite.modules.timeline.TimeSpace
import com.pelretra.isiclite.modules.video.VideoSurface
import com.pelretra.isiclite.network.LocalCapabilitiesManager
import com.pelretra.isiclite.storage.FileManager
import com.pelretra.isiclite.utils.IntegerWrapper
import com.pelretra.isiclite.utils.extensions.toCalendar
import com.pelretra.isiclite.utils.extensions.toMillis
import com.pelretra.isiclite.utils.extensions.toNET_TIME
import com.pelretra.isiclite.utils.models.HighlightDatesModel
import com.pelretra.isiclite.utils.parseString
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.FileOutputStream
import java.time.YearMonth
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.roundToInt

/**
 * The one gateway the screens use for a video device: it owns the SDK login (DahuaConnection),
 * one stream per channel, and turns every ChannelOperation into SDK calls. Each operation runs
 * when subscribed and emits one result (see contracts/DahuaDevice.md); SDK refusals become
 * NetSDKException, login failures DahuaConnectionException or P2PException. Operations other than
 * CONNECT log in first when the device is not connected.
 */
class DahuaDevice(var videoDevice: VideoDeviceModel) {

    /**
     * One entry per channel, looked up by channelIndex rather than by list position.
     */
    val channelsStream: MutableList<DahuaChannelStream> = mutableListOf()

    /**
     * Gets the same list object, so the connection and this class see the same streams.
     */
    val dahuaConnection = DahuaConnection(videoDevice, channelsStream)

    /** A P2P login whose tunnel goes through the relay server (viewing time is limited then). */
    val isRelayConnection: Boolean
        get() = dahuaConnection.p2pPort > 0 && P2PConnection.isRelay(dahuaConnection.p2pPort)

    /**
     * Set only by startTalk on success and cleared by stopTalk; play reads it so talk is not
     * opened a second time.
     */
    var isTwoWayAudioEnabled = false
        private set

    /** Talk is opened again with the next PLAY, e.g. after the screen was rebuilt on rotation. */
    private var shouldEnableTwoWayAudio = false

    /**
     * Zero means no talk session; stopTalk calls StopTalkEx only for a non-zero handle.
     */
    private var talkHandle = 0L

    /** Raw stream files being recorded, by channel; STOP_RECORD converts them into mp4. */
    private val recordFiles = ConcurrentHashMap<Long, String>()

    /**
     * Plain holder that ZOOM hands back; a new instance stands for no zoom: scale 1 and no shift.
     */
    class ScaleParams {
        var scale: Float = 1f
        var translateX = 0f
        var translateY = 0f
    }

    /**
     * Does nothing when no stream has that channel index.
     */
    fun setChannelStream(channelIndex: Long, surface: VideoSurface) {
        channelsStream.firstOrNull { it.channelIndex == channelIndex }?.surface = surface
    }

    fun setShouldEnableTwoWayAudio(enable: Boolean) {
        shouldEnableTwoWayAudio = enable
    }

    /** Stops each channel and leaves it in [state]; a channel that fails to stop is skipped. */
    fun forceStopChannels(channels: List<Long>, state: PlayerState = PlayerState.STOPPED) {
        // Each channel gets its own subscription on the io scheduler, so a slow stop does not hold
        // up the others; stop leaves STOPPED, and state overwrites it only after the stop
        // returned, while an unknown channel goes to the error handler instead.
        channels.forEach { index ->
            channelOperations(index, ChannelOperation.STOP)
                .subscribeOn(Schedulers.io())
                .subscribe({ stream(index).playerState = state }, ForceStopChannelsErrorHandler)
        }
    }

    /**
     * Runs one operation on the device or on channel [channelIndex] (0 when null). The arguments
     * each operation reads are listed in contracts/DahuaDevice.md; the order of the first 24 is
     * fixed because some callers pass them by position. isDdnsEnabled,
     * isSelectedForStreamSwitcher, isFromRetry, shouldShowIvs, isPlayback and isFirmwareUpdate are
     * accepted from the callers but change nothing here: the route, stream and picture source
     * follow from the other arguments.
     */
    @Suppress("UNUSED_PARAMETER")
    fun channelOperations(
        channelIndex: Long? = null,
        operation: ChannelOperation,
        subject: Observer<in Boolean>? = null,
        playbackTime: Long? = null,
        scaleParams: ScaleParams? = null,
        isSubstream: Boolean = false,
        isSelectedForStreamSwitcher: Boolean = false,
        onPlayClicked: (() -> Unit)? = null,
        onCancelClicked: (() -> Unit)? = null,
        isFromRetry: Boolean = false,
        playRate: Float? = null,
        playPreRate: Float? = null,
        filePath: String? = null,
        firebaseId: String? = null,
        androidId: String? = null,
        startTime: Long? = null,
        endTime: Long? = null,
        yearMonth: YearMonth? = null,
        isPaused: Boolean = false,
        index: Int? = null,
        state: Int? = null,
        oldPassword: String? = null,
        newPassword: String? = null,
        dateTime: Calendar? = null,
        isFirstConnection: Boolean = false,
        isNewDevice: Boolean = false,
        isConnectTesting: Boolean = false,
        isDdnsEnabled: Boolean = false,
        resetConnection: Boolean = false,
        connectionMethod: ConnectionMethod? = null,
        isFirmwareUpdate: Boolean = false,
        isEnabled: Boolean = false,
        timeZone: Int? = null,
        encoderInfo: CFG_ENCODE_INFO? = null,
        channelName: String? = null,
        config: AV_CFG_ChannelVideoColor? = null,
        eventParams: EventParams? = null,
        faceEventParams: FaceEventParams? = null,
        fileBySystem: String? = null,
        localImagePath: String? = null,
        isPlayback: Boolean = false,
        shouldShowIvs: Boolean = false
    ): Observable<Any> {
        // A null channelIndex means channel 0; device-wide operations do not read it.
        val channel = channelIndex ?: 0L
        return when (operation) {
            // A first connection (a device merged from the cloud, not stored yet) reads the device
            // like an edit does and leaves storing to its caller.
            ChannelOperation.CONNECT -> call { connect(isNewDevice, isConnectTesting || isFirstConnection) }
            // Unlike CONNECT, this logs in even when already connected, with the chosen method or
            // the device's own; resetConnection first drops the current login, every stream and
            // talk.
            ChannelOperation.CONNECT_BY -> call {
                if (resetConnection) disconnect()
                synchronized(dahuaConnection) {
                    dahuaConnection.connect(false, false, true, connectionMethod ?: videoDevice.getConnectionMethod())
                }
            }
            ChannelOperation.DISCONNECT -> call { disconnect() }
            ChannelOperation.PLAY, ChannelOperation.PLAYBACK -> Observable.create<Any> { emitter ->
                // The caller waits on subject once it has this item, so the result goes there.
                emitter.onNext(true)
                // play blocks the subscribing thread; any exception from it, such as NO_CHANNEL,
                // reaches subject as false instead of failing this Observable.
                val played = try {
                    play(channel, operation == ChannelOperation.PLAYBACK, playbackTime, isSubstream, onPlayClicked, onCancelClicked)
                } catch (e: Exception) {
                    false
                }
                subject?.onNext(played)
                emitter.onComplete()
            }
            // Stopping a known channel always emits true, because stop only releases what is open.
            ChannelOperation.STOP -> call { stop(stream(channel)) }
            ChannelOperation.PAUSE -> call {
                val stream = stream(channel)
                // A live stream has nothing to pause on the device, so only its player state
                // changes.
                if (stream.videoMode == VideoMode.PLAYBACK) sdk(INetSDK.PausePlayBack(stream.playHandle, isPaused))
                stream.playerState = if (isPaused) PlayerState.PAUSED else PlayerState.PLAYING
                true
            }
            ChannelOperation.CHANGE_SPEED -> call {
                // Each fast or slow step doubles or halves the current rate.
                val handle = stream(channel).playHandle
                // Example: from rate 1 to 4, log2(4) = 2 gives two fast steps; from 2 to 0.5,
                // log2(0.25) = -2 gives two slow steps; equal rates give none. A missing rate
                // counts as 1.
                val steps = log2((playRate ?: 1f) / (playPreRate ?: 1f)).roundToInt()
                repeat(abs(steps)) { sdk(if (steps > 0) INetSDK.FastPlayBack(handle) else INetSDK.SlowPlayBack(handle)) }
                true
            }
            ChannelOperation.FRAME_ADVANCE -> call { sdk(INetSDK.StepPlayBack(stream(channel).playHandle, false)) }
            // ZOOM and RESET_ZOOM make no SDK call; ZOOM emits the given parameters or an unzoomed
            // default.
            ChannelOperation.ZOOM -> call { scaleParams ?: ScaleParams() }
            ChannelOperation.RESET_ZOOM -> call { true }
            ChannelOperation.ENABLE_AUDIO -> call { enableAudio(stream(channel)) }
            ChannelOperation.DISABLE_AUDIO -> call {
                // The flag is cleared before CloseSound, and the emitted item is CloseSound's own
                // result.
                stream(channel).isAudioEnabled = false
                INetSDK.CloseSound()
            }
            ChannelOperation.ENABLE_TWO_WAY_AUDIO -> call { startTalk() }
            ChannelOperation.DISABLE_TWO_WAY_AUDIO -> call { stopTalk() }
            // Emits compress's result at JPEG quality 90; use closes the file even when compress
            // throws, and a null filePath fails the chain with IllegalArgumentException.
            ChannelOperation.PICTURE -> snapshot(channel).map<Any> { bitmap ->
                FileOutputStream(requireNotNull(filePath)).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }.toObservable()
            // Emits true once every channel has been tried, whatever the single snapshots gave.
            ChannelOperation.ALL_SNAPSHOTS -> saveAllSnapshots().toSingleDefault<Any>(true).toObservable()
            ChannelOperation.START_RECORD -> call {
                val path = requireNotNull(filePath)
                sdk(INetSDK.SaveRealData(stream(channel).playHandle, path))
                // The path is stored only after SaveRealData accepted it, so stop and STOP_RECORD
                // find exactly the recordings that started.
                recordFiles[channel] = path
                true
            }
            // Emits false when the channel has no recording under way.
            ChannelOperation.STOP_RECORD -> call { stopRecord(stream(channel)) }
            ChannelOperation.PLAYBACK_CURRENT_TIME -> call {
                val osdTime = NET_TIME()
                // Only the first NET_TIME is read back; the other two fill the call's remaining
                // arguments.
                sdk(INetSDK.GetPlayBackOsdTime(stream(channel).playHandle, osdTime, NET_TIME(), NET_TIME()))
                osdTime.toCalendar()
            }
            // Without start and end, the search covers the current device day from midnight up to
            // now.
            ChannelOperation.FETCH_RECORDS -> call { records(channel, startTime, endTime) }
            ChannelOperation.RECORDED_DAYS_LOG -> call { recordedDays(channel, requireNotNull(yearMonth)) }
            // login() runs first, so the controller is built with a live login id.
            ChannelOperation.PTZ_CONTROLLER -> call { DahuaPtzController(login(), channel.toInt(), videoDevice.type) }
            ChannelOperation.MULTIBOX_INPUTS_OUTPUTS -> call { updateMultiboxes() }
            ChannelOperation.ALARM_OUTPUT_STATE -> call {
                val outputs = videoDevice.localAlarm.outputs
                // The query asks for exactly outputs.size states, state i is written to
                // outputs[i], and the same list is then emitted.
                outputStates(IO_ALARM_OUTPUT, outputs.size).forEachIndexed { i, on -> outputs[i].state = on }
                outputs
            }
            ChannelOperation.MULTIBOX_OUTPUT_STATE -> call {
                val boxes = videoDevice.multiboxes
                // Six outputs are queried per box up to the highest index: boxes 0 and 2 give
                // count 3 and 18 states; state 8 goes to box 1, output 2, and is dropped when box
                // 1 is not in the list.
                val count = (boxes.maxOfOrNull { it.index } ?: -1) + 1
                outputStates(IO_MULTIBOX_OUTPUT, count * MULTIBOX_OUTPUTS).forEachIndexed { i, on ->
                    boxes.firstOrNull(MultiboxIndexFilter(i / MULTIBOX_OUTPUTS))?.outputs?.getOrNull(i % MULTIBOX_OUTPUTS)?.state = on
                }
                boxes
            }
            ChannelOperation.ALARM_OUTPUT_COMMAND -> call {
                switchOutput(IO_ALARM_OUTPUT, requireNotNull(index), requireNotNull(state))
                // The model changes only after IOControl succeeded; an index outside the list is
                // ignored.
                videoDevice.localAlarm.outputs.getOrNull(index)?.state = state
                true
            }
            ChannelOperation.MULTIBOX_OUTPUT_COMMAND -> call {
                switchOutput(IO_MULTIBOX_OUTPUT, requireNotNull(index), requireNotNull(state))
                // index counts across boxes, six per box: index 13 is box 2, output 1.
                videoDevice.multiboxes.firstOrNull(MultiboxIndexFilter(index / MULTIBOX_OUTPUTS))
                    ?.outputs?.getOrNull(index % MULTIBOX_OUTPUTS)?.state = state
                true
            }
            ChannelOperation.NOTIFICATIONS_SUBSCRIBE -> call {
                // The event list is rebuilt from the current model on every subscribe, so switches
                // changed in the model take effect on the next call.
                val notify = NET_MOBILE_PUSH_NOTIFY().apply {
                    szRegisterID = firebaseId
                    szDevID = androidId
                    szEvents = subscribedEvents().toTypedArray()
                }
                sdk(INetSDK.SetMobilePushNotify(login(), notify, TIMEOUT))
            }
            // Only the registration id is sent; no event list is needed to remove it.
            ChannelOperation.NOTIFICATIONS_UNSUBSCRIBE -> call { sdk(INetSDK.DelMobilePushNotify(login(), firebaseId, TIMEOUT)) }
            ChannelOperation.CHECK_UPDATE -> call { checkUpdate() }
            // The only operation that emits several items: one per polled upgrade state, then
            // completion.
            ChannelOperation.EXECUTE_UPDATE -> executeUpdate()
            ChannelOperation.DEVICE_INFO -> call {
                // login() connects when needed; the two checks then refresh videoDevice over that
                // login.
                login()
                dahuaConnection.checkIfIsPelretraProduct(videoDevice)
                dahuaConnection.checkChannelsType(videoDevice)
                true
            }
            ChannelOperation.CHANGE_PASSWORD -> call {
                // The password screen tells these failures apart by the message text.
                if (!dahuaConnection.isConnected()) throw Exception(DahuaConnection.State.DISCONNECTED.name)
                val user = videoDevice.username.toByteArray()
                // put cuts each value to one byte less than its field; the new password goes first
                // and the old one second.
                val newInfo = USER_INFO_NEW().apply { put(name, user); put(passWord, requireNotNull(newPassword).toByteArray()) }
                val oldInfo = USER_INFO_NEW().apply { put(name, user); put(passWord, requireNotNull(oldPassword).toByteArray()) }
                if (!INetSDK.OperateUserInfoNew(dahuaConnection.loginId, MODIFY_PASSWORD, newInfo, oldInfo, TIMEOUT)) {
                    throw Exception(NetSDKError.from(INetSDK.GetLastError()).name)
                }
                true
            }
            ChannelOperation.STORAGE_DEVICE_INFO -> call {
                val disks = SDK_HARDDISK_STATE()
                sdk(INetSDK.QueryDevState(login(), DEVSTATE_DISK, disks, TIMEOUT))
                // Only the first dwDiskNum entries are filled; i, the position in that list,
                // becomes the device's index.
                disks.stDisks.take(disks.dwDiskNum).mapIndexedTo(ArrayList()) { i, disk ->
                    StorageDevice(
                        disk.szModel.parseString(), StorageStatus.from(disk.dwStatus),
                        StorageOperationType.from(disk.nOperationType), disk.dwFreeSpace, disk.dwVolume, i
                    )
                }
            }
            ChannelOperation.GET_PORTS_INFO -> call { portsInfo() }
            ChannelOperation.GET_DEVICE_TIME -> call {
                val time = arrayOf(NET_TIME())
                sdk(INetSDK.GetDevConfig(login(), DEVCONFIG_TIME, 0, time, IntegerWrapper(0).value, TIMEOUT))
                // Offset of the device clock from the phone's: device 10:05:00 against phone
                // 10:00:00 gives +300000 ms.
                dahuaConnection.timeDifference = time[0].toMillis() - System.currentTimeMillis()
                // A failing NTP read fails the whole time request, even though the time itself was
                // read.
                val ntp = getConfig("NTP", -1, CFG_NTP_INFO(), NetSDKError.DEFAULT_ERROR)
                time[0].run { DahuaDeviceTime(ntp.bEnable, ntp.emTimeZone, dwDay, dwMonth, dwYear, dwHour, dwMinute) }
            }
            ChannelOperation.SET_DEVICE_TIME -> call {
                val time = requireNotNull(dateTime)
                sdk(INetSDK.SetupDeviceTime(login(), time.toNET_TIME()))
                // The offset comes from the requested time, not from a read-back of the device
                // clock.
                dahuaConnection.timeDifference = time.timeInMillis - System.currentTimeMillis()
                true
            }
            ChannelOperation.SET_NTP -> call {
                // Read first, so every NTP field except the switch and, when given, the time zone
                // is written back as the device had it.
                val ntp = getConfig("NTP", -1, CFG_NTP_INFO(), NetSDKError.DEFAULT_ERROR)
                ntp.bEnable = isEnabled
                timeZone?.let { ntp.emTimeZone = it }
                setConfig("NTP", -1, ntp, NetSDKError.SET_CONFIG_ERROR)
            }
            ChannelOperation.GET_CHANNEL_ENCODER -> call {
                val info = getConfig("Encode", channel.toInt(), CFG_ENCODE_INFO(), NetSDKError.ENCODER_CONFIG_ERROR)
                // A capabilities failure leaves null in the pair's second half instead of failing
                // the read.
                Pair<CFG_ENCODE_INFO?, NET_OUT_ENCODE_CFG_CAPS?>(info, runCatching { encoderCaps(channel, info) }.getOrNull())
            }
            ChannelOperation.GET_CHANNEL_CAPS -> call {
                // Capabilities are asked for the encoding being edited when one is passed,
                // otherwise for the device's current one.
                encoderCaps(channel, encoderInfo ?: getConfig("Encode", channel.toInt(), CFG_ENCODE_INFO(), NetSDKError.ENCODER_CONFIG_ERROR))
            }
            ChannelOperation.SET_CHANNEL_ENCODER -> call {
                setConfig("Encode", channel.toInt(), requireNotNull(encoderInfo), NetSDKError.ENCODER_CONFIG_ERROR)
            }
            ChannelOperation.UPDATE_CHANNELS_NAME -> call {
                // also runs login() after the channel count is read and before fetchCameraNames is
                // called.
                val names = dahuaConnection.fetchCameraNames(videoDevice.channels.size.also { login() })
                // Channels past the end of the returned names keep their old name; false is
                // emitted when none came back.
                videoDevice.channels.forEachIndexed { i, model -> names.getOrNull(i)?.let { model.name = it } }
                names.isNotEmpty()
            }
            ChannelOperation.SET_CHANNEL_NAME -> call { setChannelName(channel.toInt(), requireNotNull(channelName)) }
            ChannelOperation.GET_IMAGE_CONFIG -> call {
                getConfig("VideoColor", channel.toInt(), AV_CFG_ChannelVideoColor(), NetSDKError.GET_PARAMETERS_INFO_ERROR)
            }
            ChannelOperation.SET_IMAGE_CONFIG -> call {
                setConfig("VideoColor", channel.toInt(), requireNotNull(config), NetSDKError.PARAMETERS_CONFIG_ERROR)
            }
            ChannelOperation.GET_SMD_EVENTS -> call { smdEvents(requireNotNull(eventParams)) }
            ChannelOperation.GET_IVS_EVENTS -> call {
                // NewIvsCall may leave a search handle here; finally closes it, when non-zero,
                // even if the search threw.
                val findHandle = Ref.LongRef()
                val events = ArrayList<EventInfo>()
                login()
                try {
                    NewIvsCall(findHandle, this, requireNotNull(eventParams), events).invoke()
                } finally {
                    if (findHandle.element != 0L) INetSDK.FindCloseEx(findHandle.element)
                }
                events
            }
            ChannelOperation.GET_FACE_RECOGNITION_EVENTS -> call {
                // Each slot of a page is a fresh result object of the requested kind, and the
                // filled results are mapped to EventInfo.
                findFiles(FILE_FACE_RECOGNITION, requireNotNull(faceEventParams).toFaceRecognitionEventParams()) { MEDIAFILE_FACERECOGNITION_INFO() }
                    .mapTo(ArrayList()) { it.toFaceEventInfo() }
            }
            ChannelOperation.GET_FACE_DETECTION_EVENTS -> call {
                findFiles(FILE_FACE_DETECTION, requireNotNull(faceEventParams).toFaceDetectionEventParams()) { MEDIAFILE_FACE_DETECTION_INFO() }
                    .mapTo(ArrayList()) { it.toFaceEventInfo() }
            }
            ChannelOperation.DOWNLOAD_BY_DATA_TYPE -> call {
                val input = NET_IN_DOWNLOAD_BY_DATA_TYPE().apply {
                    nChannelID = channel.toInt()
                    stuStartTime = requireNotNull(startTime).toNET_TIME()
                    stuEndTime = requireNotNull(endTime).toNET_TIME()
                    szSavedFileName = requireNotNull(filePath)
                }
                val handle = INetSDK.DownloadByDataType(login(), input, null, DOWNLOAD_TIMEOUT)
                // A zero handle fails before StopDownload; the emitted item is StopDownload's
                // result.
                sdk(handle != 0L)
                INetSDK.StopDownload(handle)
            }
            ChannelOperation.DOWNLOAD_REMOTE_FILE -> call {
                val destination = requireNotNull(fileBySystem)
                val input = SDK_IN_DOWNLOAD_REMOTE_FILE().apply {
                    // Paths read from event records keep the zero padding of their buffers.
                    pszFileName = requireNotNull(localImagePath).trimEnd('\u0000')
                    pszFileDst = destination
                }
                sdk(INetSDK.DownloadRemoteFile(login(), input, null, DOWNLOAD_TIMEOUT))
                // A file that does not decode as a picture counts as a failed download.
                BitmapFactory.decodeFile(destination) ?: throw NetSDKException(NetSDKError.DEFAULT_ERROR)
            }
            ChannelOperation.GET_NETWORK_INFO -> call {
                // Only the first two DNS servers are kept, and a missing one is passed as null; a
                // failing network or DDNS read fails the whole call.
                val network = getConfig("Network", -1, CFG_NETWORK_INFO(), NetSDKError.DEFAULT_ERROR)
                val ddns = getConfig("DDNS", -1, CFG_DDNS_INFO(), NetSDKError.DEFAULT_ERROR)
                // The device answers for its wired IPv4 interface; IPv6 and Wi-Fi show as absent.
                DeviceNetworkInfo(
                    Ipv4InfoModel(
                        network.bDhcpEnable, network.szIP, network.szSubnetMask, network.szDefGateway,
                        network.szDnsServers.getOrNull(0), network.szDnsServers.getOrNull(1)
                    ),
                    null, portsInfo(), null, DdnsInfoModel(ddns.szDomainName, ddns.bEnable, ddns.szAddress)
                )
            }
            // Emits an error for SNAPSHOT; pictures come through PICTURE and ALL_SNAPSHOTS.
            ChannelOperation.SNAPSHOT -> Observable.error<Any>(UnsupportedOperationException(operation.name))
        }
    }

    // region connection

    private fun call(block: () -> Any): Observable<Any> = Observable.fromCallable(block)

    /**
     * Locking on dahuaConnection keeps two operations from logging in at the same time; when
     * already connected no login is attempted.
     */
    private fun connect(isAdding: Boolean, isEditing: Boolean): Boolean = synchronized(dahuaConnection) {
        dahuaConnection.isConnected() ||
                dahuaConnection.connect(isAdding, isEditing, false, videoDevice.getConnectionMethod())
    }

    /** The login id, logging in first when the device is not connected. */
    private fun login(): Long {
        connect(isAdding = false, isEditing = false)
        return dahuaConnection.loginId
    }

    private fun disconnect(): Boolean {
        // Without a login, nothing is stopped; otherwise every stream is stopped with its errors
        // ignored, and talk is closed before logging out.
        if (!dahuaConnection.isConnected()) return true
        channelsStream.forEach { runCatching { stop(it) } }
        stopTalk()
        return dahuaConnection.disconnect()
    }

    /** The SDK call failed: the SDK's own reason when the user lacks the right, [fallback] otherwise. */
    private fun sdkError(fallback: NetSDKError = NetSDKError.DEFAULT_ERROR): NetSDKException {
        val error = NetSDKError.from(INetSDK.GetLastError())
        return NetSDKException(if (error == NetSDKError.NET_NOT_AUTHORIZED) error else fallback)
    }

    /**
     * Every helper funnels SDK booleans through here; true is returned so a call can be emitted as
     * the operation's result.
     */
    private fun sdk(result: Boolean, fallback: NetSDKError = NetSDKError.DEFAULT_ERROR): Boolean {
        if (!result) throw sdkError(fallback)
        return true
    }

    /**
     * An unknown channel fails with NO_CHANNEL, which every per-channel operation passes on as its
     * error.
     */
    private fun stream(channel: Long): DahuaChannelStream =
        channelsStream.firstOrNull { it.channelIndex == channel } ?: throw NetSDKException(NetSDKError.NO_CHANNEL)

    /**
     * Called from the SDK disconnect callback; only playing streams hear of it, through the
     * callback play stored.
     */
    private fun onConnectionLost() {
        dahuaConnection.state = DahuaConnection.State.WAITING_RECONNECT
        channelsStream.filter { it.isPlaying() }.forEach { it.disconnectCallback?.invoke() }
    }

    /**
     * Called from the auto-reconnect callback; the login is marked usable before the playing
     * streams are told.
     */
    private fun onConnectionBack() {
        dahuaConnection.state = DahuaConnection.State.CONNECTED
        channelsStream.filter { it.isPlaying() }.forEach { it.reconnectCallback?.invoke() }
    }

    // endregion

    // region streams

    /**
     * [onLost] runs when the login drops while the channel plays, [onBack] when the SDK has logged
     * in again. Playback runs from [playbackTime] to the end of that day.
     */
    private fun play(channel: Long, isPlayback: Boolean, playbackTime: Long?, isSubstream: Boolean, onLost: (() -> Unit)?, onBack: (() -> Unit)?): Boolean {
        // The old handle is released and the callbacks replaced before a new handle is opened, so
        // a stream holds at most one open handle here.
        val loginId = login()
        val stream = stream(channel)
        stop(stream)
        stream.disconnectCallback = onLost
        stream.reconnectCallback = onBack
        stream.playerState = PlayerState.TRYING_TO_PLAY
        stream.videoMode = if (isPlayback) VideoMode.PLAYBACK else VideoMode.LIVE
        stream.playHandle = if (isPlayback) {
            // Example: a playbackTime of 14:30 plays from 14:30 to 23:59:59 of that same day.
            val start = requireNotNull(playbackTime).toCalendar()
            val end = (start.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }
            INetSDK.PlayBackByTimeEx(loginId, channel.toInt(), start.toNET_TIME(), end.toNET_TIME(), null, null)
        } else {
            // Substream requests use the low live quality, others the high one; the choice stays
            // on the stream.
            if (isSubstream) stream.liveQuality = VideoQuality.LOW else stream.liveQuality = VideoQuality.HIGH
            INetSDK.RealPlayEx(loginId, channel.toInt(), stream.liveQuality.value)
        }
        // A zero handle means the SDK refused; the stream is left STOPPED and the caller gets
        // false, not an error.
        if (stream.playHandle == 0L) {
            stream.playerState = PlayerState.STOPPED
            return false
        }
        stream.playerState = PlayerState.PLAYING
        // Audio and talk are reopened as the stream and the device ask, but their failures do not
        // fail the play.
        if (stream.shouldEnableAudio) runCatching { enableAudio(stream) }
        if (shouldEnableTwoWayAudio && !isTwoWayAudioEnabled) runCatching { startTalk() }
        return true
    }

    private fun stop(stream: DahuaChannelStream): Boolean {
        if (stream.playHandle != 0L) {
            // The recording is ended first because StopSaveRealData needs the play handle that is
            // cleared below.
            if (recordFiles.containsKey(stream.channelIndex)) stopRecord(stream)
            if (stream.isAudioEnabled) INetSDK.CloseSound()
            if (stream.videoMode == VideoMode.PLAYBACK) INetSDK.StopPlayBack(stream.playHandle) else INetSDK.StopRealPlayEx(stream.playHandle)
        }
        // These run even without a handle, so stop on an idle stream only resets its state.
        stream.playHandle = 0L
        stream.isAudioEnabled = false
        stream.playerState = PlayerState.STOPPED
        return true
    }

    private fun enableAudio(stream: DahuaChannelStream): Boolean {
        // A failing OpenSound throws before the flag is set, so isAudioEnabled is true only after
        // it succeeded.
        sdk(INetSDK.OpenSound(stream.playHandle))
        stream.isAudioEnabled = true
        return true
    }

    private fun startTalk(): Boolean {
        // isTwoWayAudioEnabled becomes true only when the handle is non-zero; a zero handle throws
        // from sdk.
        talkHandle = INetSDK.StartTalkEx(login(), null)
        isTwoWayAudioEnabled = sdk(talkHandle != 0L)
        return true
    }

    private fun stopTalk(): Boolean {
        if (talkHandle != 0L) INetSDK.StopTalkEx(talkHandle)
        talkHandle = 0L
        isTwoWayAudioEnabled = false
        return true
    }

    /** Ends the recording and converts it into an mp4 in the app's video folder. */
    private fun stopRecord(stream: DahuaChannelStream): Boolean {
        // The entry is removed first, so a failing StopSaveRealData leaves no recording entry
        // behind; false when nothing was recording.
        val path = recordFiles.remove(stream.channelIndex) ?: return false
        sdk(INetSDK.StopSaveRealData(stream.playHandle))
        return FileManager.saveRecord(path).isNotEmpty()
    }

    /** Asks for a picture of the channel; it arrives through the SDK's snapshot callback. */
    private fun snapshot(channel: Long): Single<Bitmap> = Single.defer {
        // A new command id for each subscription, from a counter shared by every device, together
        // with the login id tells this request's answer apart from others on snapshotResults.
        val cmdId = nextCmdId.incrementAndGet()
        val loginId = login()
        // The first matching answer ends the Single; none within SNAPSHOT_TIMEOUT, 10 seconds,
        // ends it with a TimeoutException.
        snapshotResults
            .filter(SnapshotResultMatcher(cmdId, loginId))
            .map(SnapshotBitmapExtractor)
            .firstOrError()
            .doOnSubscribe(SnapshotStarter(stream(channel), this, cmdId))
            .timeout(SNAPSHOT_TIMEOUT, TimeUnit.SECONDS)
    }

    /** One thumbnail per channel after logging in; a channel without picture keeps its old one. */
    private fun saveAllSnapshots(): Completable = Completable.fromAction { login() }
        .andThen(Observable.defer { Observable.fromIterable(channelsStream.toList()) })
        .concatMapCompletable { stream ->
            snapshot(stream.channelIndex)
                .doOnSuccess { FileManager.saveSnapshot(it, videoDevice.localID, stream.channelIndex.toInt(), false) }
                .ignoreElement()
                .onErrorComplete()
        }

    // endregion

    // region records and events

    private fun records(channel: Long, startTime: Long?, endTime: Long?): ArrayList<TimeSpace> {
        // Without startTime, the search starts at midnight of the device's current day.
        val start = startTime?.toCalendar() ?: VideoManager.getDeviceTime(videoDevice.localID).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        val end = endTime?.toCalendar() ?: VideoManager.getDeviceTime(videoDevice.localID)
        // Room for at most MAX_RECORDS, 200, files in one query.
        val files = Array(MAX_RECORDS) { NET_RECORDFILE_INFO() }
        val found = INetSDK.QueryRecordFile(
            login(), channel.toInt(), 0, start.toNET_TIME(), end.toNET_TIME(), null, files, IntegerWrapper(0).value, TIMEOUT, false
        )
        // No record found is not an error: found stays false and the list below comes back empty.
        if (!found && NetSDKError.from(INetSDK.GetLastError()) != NetSDKError.NET_NO_RECORD_FOUND) throw sdkError()
        // Entries the SDK did not fill keep a zero year.
        return files.takeWhile { found && it.starttime.dwYear != 0L }
            .mapTo(ArrayList()) { TimeSpace(it.starttime.toCalendar(), it.endtime.toCalendar(), it.nRecordFileType) }
    }

    /** The days with records of every month of [yearMonth]'s year (the calendar asks once per year). */
    private fun recordedDays(channel: Long, yearMonth: YearMonth): List<HighlightDatesModel> {
        val loginId = login()
        // One query per month, twelve in all, each starting on the 1st at midnight.
        return (1..12).map { month ->
            val status = NET_RECORD_STATUS()
            sdk(INetSDK.QueryRecordStatus(loginId, channel.toInt(), 0, NET_TIME(yearMonth.year.toLong(), month.toLong(), 1, 0, 0, 0), null, status, TIMEOUT))
            val current = YearMonth.of(yearMonth.year, month)
            HighlightDatesModel(current).apply {
                // flag[d - 1] holds day d: February 2024 reads flags 0 to 28.
                addDays((1..current.lengthOfMonth()).map { it to (status.flag[it - 1] != 0.toByte()) }.toSet())
            }
        }
    }

    private fun smdEvents(params: EventParams): ArrayList<EventInfo> {
        val loginId = login()
        val started = NET_OUT_START_FIND_SMD_DATA()
        // The token of the started search names it in every page request and in the stop call.
        if (!INetSDK.StartFindSMDData(loginId, params.toSmdEventParams(), started, TIMEOUT)) throw eventsError()
        val events = ArrayList<EventInfo>()
        try {
            do {
                val page = NET_OUT_DO_FIND_SMD_DATA(PAGE)
                val input = NET_IN_DO_FIND_SMD_DATA().apply {
                    dwToken = started.dwToken
                    // The offset is the number gathered so far, so pages ask at 0, 20, 40 and so
                    // on.
                    nOffset = events.size
                    nCount = PAGE
                }
                if (!INetSDK.DoFindSMDData(loginId, input, page, TIMEOUT)) throw eventsError()
                (0 until page.nRetNum).mapTo(events) { page.pstuSmdInfo[it].toIvsEventInfo() }
            } while (page.nRetNum == PAGE)
        } finally {
            // The search is stopped even when a page request threw.
            INetSDK.StopFindSMDData(loginId, NET_IN_STOP_FIND_SMD_DATA().apply { dwToken = started.dwToken }, null, TIMEOUT)
        }
        // An empty result is reported as an error, so callers never get an empty list.
        if (events.isEmpty()) throw NetSDKException(NetSDKError.NO_EVENT_FOUND)
        return events
    }

    /** Pages through a file search (face events) until a page comes back short. */
    private fun <T : Any> findFiles(type: Int, condition: Any, item: () -> T): List<T> {
        // login() runs as the first argument, before FindFileEx.
        val handle = INetSDK.FindFileEx(login(), type, condition, TIMEOUT)
        if (handle == 0L) throw eventsError()
        try {
            val found = ArrayList<T>()
            do {
                // Each slot gets a fresh object from item, which the SDK fills.
                val page = Array<Any>(PAGE) { item() }
                // Loops while a page comes back full: 20 items ask again, 7 end the search, and a
                // negative count is read as 0 and ends it too.
                val count = INetSDK.FindNextFileEx(handle, type, page, TIMEOUT)
                @Suppress("UNCHECKED_CAST")
                page.take(count.coerceAtLeast(0)).mapTo(found) { it as T }
            } while (count >= PAGE)
            if (found.isEmpty()) throw NetSDKException(NetSDKError.NO_EVENT_FOUND)
            return found
        } finally {
            // The handle is closed on every path, including when nothing was found.
            INetSDK.FindCloseEx(handle)
        }
    }

    /** Same mapping as NewIvsCall: no right, nothing found, or the general events error. */
    private fun eventsError() = NetSDKException(
        when (NetSDKError.from(INetSDK.GetLastError())) {
            NetSDKError.NET_NOT_AUTHORIZED -> NetSDKError.NET_NOT_AUTHORIZED
            // An empty list and no record both mean that nothing was found.
            NetSDKError.NET_EMPTY_LIST, NetSDKError.NET_NO_RECORD_FOUND -> NetSDKError.NO_EVENT_FOUND
            else -> NetSDKError.EVENTS_DEFAULT_ERROR
        }
    )

    // endregion

    // region alarm and multibox outputs

    /** State (1 on, 0 off) of [count] outputs of the given IO type. */
    private fun outputStates(ioType: Int, count: Int): List<Int> {
        // With count 0 the SDK is not asked and an empty list comes back.
        val controls = Array<Any>(count) { ALARM_CONTROL() }
        if (count > 0) sdk(INetSDK.QueryIOControlState(login(), ioType, controls, IntegerWrapper(count).value, TIMEOUT))
        return controls.map { (it as ALARM_CONTROL).state.toInt() }
    }

    private fun switchOutput(ioType: Int, index: Int, state: Int) {
        val control = ALARM_CONTROL().apply {
            // Index and state travel as Short, as the ALARM_CONTROL fields take them.
            this.index = index.toShort()
            this.state = state.toShort()
        }
        sdk(INetSDK.IOControl(login(), ioType, arrayOf(control)))
    }

    /**
     * Rebuilds videoDevice.multiboxes from the extension alarm channels the device reports: one
     * model per box number, ordered by index, with default names for new inputs and outputs.
     */
    private fun updateMultiboxes(): Boolean {
        val channels = NET_EXALARMCHANNELS()
        sdk(INetSDK.QueryDevState(login(), DEVSTATE_EXALARMCHANNELS, channels, TIMEOUT))
        // Counts the entries per box number: six inputs on box 0 and three on box 1 give {0=6,
        // 1=3}.
        val inputs = channels.stuExAlarmInInfo.take(channels.nExAlarmInCount).groupingBy { it.nExAlarmBoxNum }.eachCount()
        val outputs = channels.stuExAlarmOutInfo.take(channels.nExAlarmOutCount).groupingBy { it.nExAlarmBoxNum }.eachCount()
        val boxes = (inputs.keys + outputs.keys).toSet()
        // Boxes the device no longer reports are dropped and new ones added, then the list is
        // sorted before positions are used below.
        videoDevice.multiboxes.removeAll { it.index !in boxes }
        boxes.filter { box -> videoDevice.multiboxes.none(MultiboxIndexFilter(box)) }
            .forEach { videoDevice.multiboxes.add(MultiboxModel(it)) }
        videoDevice.multiboxes.sortWith(MultiboxIndexComparator<MultiboxModel>())
        // Positions are taken after sorting, so each box gets its own counts; a box with only
        // outputs gets 0 inputs.
        videoDevice.multiboxes.forEachIndexed { position, box ->
            dahuaConnection.updateMultiboxInputs(videoDevice, inputs[box.index] ?: 0, position)
            dahuaConnection.updateMultiboxOutputs(videoDevice, outputs[box.index] ?: 0, position)
        }
        return true
    }

    // endregion

    // region configuration, notifications, upgrade

    /** Reads the named configuration of a channel (-1: the device) into [config]. */
    private fun portsInfo(): PortsInfoModel {
        // Each number is handed on as text; any of the three reads failing fails the whole call.
        val dvrip = getConfig("DVRIP", -1, CFG_DVRIP_INFO(), NetSDKError.DEFAULT_ERROR)
        val web = getConfig("Web", -1, CFG_WEB_INFO(), NetSDKError.DEFAULT_ERROR)
        val rtsp = getConfig("RTSP", -1, CFG_RTSP_INFO(), NetSDKError.DEFAULT_ERROR)
        return PortsInfoModel(
            dvrip.nMaxConnections.toString(), dvrip.nTcpPort.toString(), web.nPort.toString(),
            web.nHttpsPort.toString(), rtsp.nPort.toString()
        )
    }

    private fun <T : Any> getConfig(command: String, channel: Int, config: T, fallback: NetSDKError): T {
        // A 32768-char buffer receives the device's configuration before ParseData fills config.
        val buffer = CharArray(CONFIG_BUFFER)
        sdk(INetSDK.GetNewDevConfig(login(), command, channel, buffer, buffer.size, IntegerWrapper(0).value, TIMEOUT), fallback)
        // Both steps report the caller's fallback unless the user lacks the right; config is
        // filled in place and returned.
        sdk(INetSDK.ParseData(command, buffer, config, null), fallback)
        return config
    }

    private fun setConfig(command: String, channel: Int, config: Any, fallback: NetSDKError): Boolean {
        val buffer = CharArray(CONFIG_BUFFER)
        // config is packed first, so a packing failure stops before anything is sent to the
        // device.
        sdk(INetSDK.PacketData(command, config, buffer, buffer.size), fallback)
        return sdk(
            INetSDK.SetNewDevConfig(login(), command, channel, buffer, buffer.size.toLong(), IntegerWrapper(0).value, IntegerWrapper(0).value, TIMEOUT),
            fallback
        )
    }

    /** The capabilities depend on the encoding being edited, so it is sent along. */
    private fun encoderCaps(channel: Long, info: CFG_ENCODE_INFO): NET_OUT_ENCODE_CFG_CAPS {
        val buffer = CharArray(CONFIG_BUFFER)
        sdk(INetSDK.PacketData("Encode", info, buffer, buffer.size), NetSDKError.CHANNEL_CAPS_ERROR)
        val input = NET_IN_ENCODE_CFG_CAPS().apply {
            nChannelId = channel.toInt()
            // The packed text ends at its first zero char, and only the part before it is sent.
            pchEncodeJson = String(buffer, 0, buffer.indexOf('\u0000'))
        }
        val caps = NET_OUT_ENCODE_CFG_CAPS()
        sdk(INetSDK.GetDevCaps(login(), ENCODE_CFG_CAPS, input, caps, TIMEOUT), NetSDKError.CHANNEL_CAPS_ERROR)
        return caps
    }

    /** The SDK takes all names at once, 32 bytes each; the others are sent as the device has them. */
    private fun setChannelName(channel: Int, name: String): Boolean {
        val count = videoDevice.channels.size
        val names = dahuaConnection.fetchCameraNames(count.also { login() })
        // Example: four channels make a 128-byte buffer, with channel 2's name in bytes 64 to 94.
        val buffer = ByteArray(32 * count)
        for (i in 0 until count) {
            // Every other channel takes the device's name, else the model's, else empty.
            val bytes = (if (i == channel) name else names.getOrNull(i) ?: videoDevice.channels[i].name.orEmpty()).toByteArray()
            // At most 31 bytes are copied, so the last byte of each 32-byte slot keeps the zero of
            // the new array.
            bytes.copyInto(buffer, i * 32, 0, minOf(bytes.size, 31))
        }
        // login() already ran above, so its id is read directly.
        return sdk(INetSDK.SetupChannelName(dahuaConnection.loginId, buffer, buffer.size), NetSDKError.GET_CHANNEL_INFO_ERROR)
    }

    /** Push events ("Code" or "Code:index") for every notification switched on in the device model. */
    private fun subscribedEvents(): List<String> {
        val events = mutableListOf<String>()
        videoDevice.channels.forEach { channel ->
            val ch = channel.index
            // Channel events carry the channel index after a colon, e.g. the movement code
            // followed by :3 for channel 3; storage events carry none.
            if (channel.notificationMovementDetectionEnabled) events += "${DahuaNotificationEvent.MOVEMENT_DETECTION.stringCode}:$ch"
            if (channel.notificationVideoLossEnabled) events += "${DahuaNotificationEvent.VIDEO_LOSS.stringCode}:$ch"
            if (channel.notificationMaskDetectionEnabled) events += "${DahuaNotificationEvent.VIDEO_BLIND.stringCode}:$ch"
            // The IVS switch subscribes six event codes for the channel at once.
            if (channel.notificationIVSEnabled) listOf(
                DahuaNotificationEvent.CROSS_LINE_DETECTION, DahuaNotificationEvent.CROSS_REGION_DETECTION,
                DahuaNotificationEvent.LEFT_DETECTION, DahuaNotificationEvent.TAKEN_AWAY_DETECTION,
                DahuaNotificationEvent.SMART_MOTION_DETECTION_HUMAN, DahuaNotificationEvent.SMART_MOTION_DETECTION_VEHICLE
            ).forEach { events += "${it.stringCode}:$ch" }
        }
        videoDevice.generalNotifications.run {
            if (notificationDiskFullEnabled) events += DahuaNotificationEvent.STORAGE_LOW_SPACE.stringCode
            if (notificationNoDiskEnabled) events += DahuaNotificationEvent.STORAGE_NOT_EXIST.stringCode
            if (notificationDiskErrorEnabled) events += DahuaNotificationEvent.STORAGE_FAILURE.stringCode
        }
        videoDevice.localAlarm.inputs.filter { it.notificationEnabled }
            .forEach { events += "${DahuaNotificationEvent.LOCAL_ALARM.stringCode}:${it.index}" }
        // Box inputs are numbered across boxes, six per box: input 3 of box 2 becomes 15.
        videoDevice.multiboxes.forEach { box ->
            box.inputs.filter { it.notificationEnabled }
                .forEach { events += "${DahuaNotificationEvent.ALARM_BOX.stringCode}:${box.index * MULTIBOX_INPUTS + it.index}" }
        }
        return events
    }

    /** Asks the cloud upgrader for newer firmware and keeps the answer in the local capabilities. */
    private fun checkUpdate(): Boolean {
        // put cuts serial and version to one byte less than their fields.
        val input = NET_IN_CHECK_CLOUD_UPGRADER().apply {
            put(szSN, videoDevice.serial.toByteArray())
            put(szCurVersion, videoDevice.firmwareVersion.toByteArray())
        }
        val out = NET_OUT_CHECK_CLOUD_UPGRADER()
        if (!INetSDK.CheckCloudUpgrader(login(), input, out, TIMEOUT)) throw FirmwareUpdateException(FirmwareUpdateState.CHECK_FAIL)
        // Each returned string is cut at its first zero byte before being kept.
        videoDevice.localCapabilities.firmwareUpdateInfo = FirmwareUpdateInfo(
            out.emState, out.emPackageType, out.szOldVersion.clean(), out.szNewVersion.clean(), out.szAttention.clean(),
            out.szPackageURL.clean(), out.szPackageID.clean(), out.szCheckSum.clean(), out.szBuildTime.clean()
        )
        // The check time is stored only when the check succeeded.
        videoDevice.localCapabilities.lastUpdateCheck = System.currentTimeMillis()
        return true
    }

    /**
     * Starts the upgrade found by CHECK_UPDATE and reports its states until the device runs the
     * new firmware; then the login is renewed so the new version and build date are read.
     */
    private fun executeUpdate(): Observable<Any> = Observable.create<Any> { emitter ->
        val info = videoDevice.localCapabilities.firmwareUpdateInfo
        // Without a successful CHECK_UPDATE that found an upgrade, nothing is sent to the device.
        if (info == null || info.state != UPGRADE_AVAILABLE) throw FirmwareUpdateException(FirmwareUpdateState.NO_UPDATE)
        val input = NET_IN_EXECUTE_CLOUD_UPGRADER().apply {
            put(szNewVersion, info.newVersion)
            put(szPackageURL, info.packageUrl)
            put(szPackageID, info.packageId)
        }
        if (!INetSDK.ExecuteCloudUpgrader(login(), input, null, TIMEOUT)) throw FirmwareUpdateException(FirmwareUpdateState.UPDATE_FAILED)
        // Polls once per second until SUCCESS, at most 600 times, about ten minutes, before
        // TIMEOUT.
        var state = FirmwareUpdateState.PREPARING
        var polls = 0
        while (state != FirmwareUpdateState.SUCCESS) {
            // polls++ compares before adding, so the 601st pass throws instead of polling.
            if (polls++ == UPGRADE_POLLS) throw FirmwareUpdateException(FirmwareUpdateState.TIMEOUT)
            Thread.sleep(UPGRADE_POLL_INTERVAL)
            val out = NET_OUT_CLOUD_UPGRADER_STATE()
            // Polling reads loginId directly instead of logging in again.
            if (!INetSDK.GetCloudUpgraderState(dahuaConnection.loginId, null, out, TIMEOUT)) throw FirmwareUpdateException(FirmwareUpdateState.POLLING_FAIL)
            state = FirmwareUpdateState.from(out.emState, out.nProgress)
            // Download, package and update failures end the stream with that state; every other
            // state, progress included, is emitted.
            if (state in UPGRADE_FAILURES) throw FirmwareUpdateException(state)
            emitter.onNext(state)
        }
        // The stored upgrade is cleared, so a second EXECUTE_UPDATE fails with NO_UPDATE until a
        // new check runs.
        videoDevice.localCapabilities.firmwareUpdateInfo = null
        // Logging out and in again, then running the check, reads the device as it runs after the
        // upgrade.
        disconnect()
        connect(isAdding = false, isEditing = false)
        dahuaConnection.checkIfIsPelretraProduct(videoDevice)
        emitter.onComplete()
    }

    /**
     * Copies at most target.size - 1 bytes and leaves the rest of target untouched: a 10-byte
     * value into an 8-byte field copies 7.
     */
    private fun put(target: ByteArray, value: ByteArray) = value.copyInto(target, 0, 0, minOf(value.size, target.size - 1))

    /** The SDK's strings end at their first zero byte; dates, dots and URLs stay as sent. */
    private fun ByteArray.clean() = copyOf(indexOf(0).takeIf { it >= 0 } ?: size)

    // endregion

    companion object {
        // The wait passed to every short SDK call; downloads get DOWNLOAD_TIMEOUT instead.
        private const val TIMEOUT = 5000
        private const val DOWNLOAD_TIMEOUT = 30000
        private const val SNAPSHOT_TIMEOUT = 10L
        // Counted in chars: 32768 per configuration buffer.
        private const val CONFIG_BUFFER = 32 * 1024
        // Page size for both event searches; a page shorter than this ends the search.
        private const val PAGE = 20
        private const val MAX_RECORDS = 200
        // Inputs and outputs per extension box, used to number them across boxes.
        private const val MULTIBOX_INPUTS = 6
        private const val MULTIBOX_OUTPUTS = 6

        // SDK command codes
        private const val DEVCONFIG_TIME = 8
        private const val DEVSTATE_DISK = 2
        private const val DEVSTATE_EXALARMCHANNELS = 151
        private const val IO_ALARM_OUTPUT = 2
        private const val IO_MULTIBOX_OUTPUT = 151
        private const val ENCODE_CFG_CAPS = 0x1013
        private const val FILE_FACE_RECOGNITION = 3
        private const val FILE_FACE_DETECTION = 31
        private const val MODIFY_PASSWORD = 6
        private const val OPTIMIZE_STREAM_ENCRYPTION = 1
        private const val UPGRADE_AVAILABLE = 2
        private const val UPGRADE_POLLS = 600
        private const val UPGRADE_POLL_INTERVAL = 1000L
        private const val SEARCH_TIME = 3000L
        private val UPGRADE_FAILURES = setOf(
            FirmwareUpdateState.DOWNLOAD_FAILED, FirmwareUpdateState.INVALID_PACKAGE, FirmwareUpdateState.UPDATE_FAILED
        )

        // Shared by all devices, so no two snapshot requests in the process get the same id; the
        // first one is 1.
        private val nextCmdId = AtomicInteger()

        /** Snapshot answers of every login: (command id, picture, login id). */
        private val snapshotResults = PublishSubject.create<Triple<Int, Bitmap?, Long>>()

        // Runs once, when the class is first used, so the callbacks are registered before any
        // device logs in.
        init {
            // SDK callbacks arrive by login id; the device holding that login handles them.
            INetSDK.Init { loginId, _, _ -> VideoManager.getDeviceByLoginId(loginId)?.onConnectionLost() }
            // A login with no matching device is ignored.
            INetSDK.SetAutoReconnect { loginId, _, _ -> VideoManager.getDeviceByLoginId(loginId)?.onConnectionBack() }
            // Answers of every login are published; snapshot() picks its own by command id and
            // login id, and a buffer that does not decode gives a null picture.
            INetSDK.SetSnapRevCallBack { loginId, buffer, length, _, cmdSerial ->
                snapshotResults.onNext(Triple(cmdSerial, BitmapFactory.decodeByteArray(buffer, 0, length), loginId))
            }
            // The encryption setting of the app settings holds from the start, not only once switched.
            setVideoAndAudioEncryption(LocalCapabilitiesManager.isVideoAndAudioEncryptionEnabled)
        }

        /** Devices answering a LAN search, as models ready to be added. */
        fun executeSearch(): List<VideoDeviceModel> {
            // Keeps first-seen order and drops answers equal to one already found.
            val found = LinkedHashSet<DeviceInfo>()
            val handle = INetSDK.StartSearchDevices { info -> synchronized(found) { found.add(DeviceInfo(info)) } }
            // The calling thread blocks for the whole 3-second search window.
            Thread.sleep(SEARCH_TIME)
            INetSDK.StopSearchDevices(handle)
            // Read under the same lock that the search callback uses.
            return synchronized(found) {
                found.map {
                    VideoDeviceModel(
                        serial = it.serialNum, name = it.deviceName, model = it.detailType,
                        servicePort = it.port, firmwareVersion = it.softwareVesion, mainIp = it.ip
                    )
                }
            }
        }

        fun setVideoAndAudioEncryption(enabled: Boolean) {
            // Not tied to any login, so it applies to every device.
            INetSDK.SetOptimizeMode(OPTIMIZE_STREAM_ENCRYPTION, enabled)
        }
    }
}
