/*
 * Logs into a video recorder or camera through INetSDK and keeps the passed VideoDeviceModel in
 * step with what the device reports. connect tries one connection method: main IP, first extra IP,
 * resolved DDNS host, or a P2P tunnel to a local port. When that attempt fails, it shifts the
 * device's method list or extra IP list and calls itself again, until the selection comes back to
 * where the chain started. firstConnectionTry and firstExtraIpTry hold those starting points and
 * are cleared whenever a chain ends. After login, connect refreshes the serial, type, channels and
 * alarm lists, starts background queries for camera states and clock offset, records the serial as
 * recently connected and saves channel changes; disconnect logs out and closes any tunnel.
 */
package com.pelretra.isiclite.devices.video.dahua

import android.util.Log
import com.company.NetSDK.INetSDK
import com.company.NetSDK.NET_CHN_COUNT_INFO
import com.company.NetSDK.NET_DEVICEINFO
import com.company.NetSDK.NET_DEV_CHN_COUNT_INFO
import com.company.NetSDK.NET_IN_GET_CAMERA_STATEINFO
import com.company.NetSDK.NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY
import com.company.NetSDK.NET_OUT_GET_CAMERA_STATEINFO
import com.company.NetSDK.NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY
import com.company.NetSDK.NET_TIME
import com.company.NetSDK.SDKDEV_VERSION_INFO
import com.pelretra.isiclite.IsicApplication
import com.pelretra.isiclite.R
import com.pelretra.isiclite.devices.video.dahua.enums.ConnectionMethod
import com.pelretra.isiclite.devices.video.dahua.enums.DahuaChannelState
import com.pelretra.isiclite.devices.video.dahua.enums.VideoDeviceType
import com.pelretra.isiclite.devices.video.dahua.models.ConnectionError
import com.pelretra.isiclite.devices.video.dahua.models.DahuaChannelStream
import com.pelretra.isiclite.devices.video.dahua.models.DahuaConnectionException
import com.pelretra.isiclite.devices.video.dahua.models.NetSDKError
import com.pelretra.isiclite.devices.video.dahua.models.P2PError
import com.pelretra.isiclite.devices.video.dahua.models.P2PException
import com.pelretra.isiclite.devices.video.dahua.models.model.ChannelModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmInputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.LocalAlarmOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxInputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.MultiboxOutputModel
import com.pelretra.isiclite.devices.video.dahua.models.model.VideoDeviceModel
import com.pelretra.isiclite.network.SyncManager
import com.pelretra.isiclite.storage.DatabaseManager
import com.pelretra.isiclite.utils.IntegerWrapper
import com.pelretra.isiclite.utils.breakIntoChunks
import com.pelretra.isiclite.utils.justFirst
import com.pelretra.isiclite.utils.shiftLeft
import com.pelretra.isiclite.utils.toCleanString
import com.pelretra.isiclite.utils.extensions.isUUID
import com.pelretra.isiclite.utils.extensions.nullIfBlank
import com.pelretra.isiclite.utils.extensions.toMillis
import com.pelretra.isiclite.utils.helpers.SessionHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.UnsupportedEncodingException
import java.net.Inet4Address
import java.nio.charset.Charset
import java.util.Calendar
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import timber.log.Timber

/**
 * Results are written into device and channelsStream in place, so callers see them through the
 * objects they passed in. connect fills channelsStream when it is empty and appends to it when the
 * device reports more channels.
 */
class DahuaConnection(
        var device: VideoDeviceModel,
        var channelsStream: MutableList<DahuaChannelStream>
) {

    /**
     * connect sets this to CONNECTING at its start and to CONNECTED once everything is updated. It
     * becomes DISCONNECTED when a chain ends in failure or a logout succeeds.
     */
    var state = State.DISCONNECTED

    /**
     * This is the session handle returned by the SDK login, and 0 means there is no session.
     * connect uses it to detect a failed login, and every SDK query in this class is issued with
     * it.
     */
    var loginId = 0L

    /**
     * This is the local port of the P2P tunnel, above 0 only while a tunnel is open. Failed logins
     * and disconnect close the tunnel and set it back to 0.
     */
    var p2pPort = 0
        private set

    /**
     * This is the device clock minus the phone clock in milliseconds. measureTimeDifference writes
     * it on an IO thread, possibly after connect has returned, and it is 0 when the device time
     * could not be read.
     */
    var timeDifference = 0L

    /**
     * This is the subscription to the background state and time queries, and both the completion
     * and error callbacks dispose it.
     */
    private var disposable: Disposable? = null

    /**
     * This is the method of the first failed attempt in a connect chain. shouldRetryConnection
     * stops falling back once the selection returns to it, and connect compares it with the
     * preferred method before saving a new method order.
     */
    private var firstConnectionTry: ConnectionMethod? = null

    /**
     * This is the first extra IP tried in a chain, which lets shouldTryNextExtraIp notice that the
     * extra IP list has wrapped around.
     */
    private var firstExtraIpTry: String? = null

    fun isConnected() = state == State.CONNECTED

    fun isWaitingReconnect() = state == State.WAITING_RECONNECT

    fun isConnecting() = state == State.CONNECTING

    fun isDisconnected() = state == State.DISCONNECTED

    /**
     * Returns true on success and otherwise throws. A retryable failure calls connect again with
     * the next method and isForcingConnectionMethod false, so the caller gets the result of the
     * last nested call. Example: the list is MAIN_IP, EXTRA_IP, DDNS, P2P and MAIN_IP fails.
     * shouldRetryConnection records MAIN_IP, shifts the list and retries with the device's new
     * selection. This repeats until the selection is MAIN_IP again, and then the error is thrown.
     */
    @Throws(DahuaConnectionException::class, P2PException::class, InterruptedException::class)
    fun connect(isAdding: Boolean, isEditing: Boolean, isForcingConnectionMethod: Boolean, connectionMethod: ConnectionMethod): Boolean {
        IsicApplication.timings?.addSplit("Entering connect")
        state = State.CONNECTING

        val isP2P = connectionMethod == ConnectionMethod.P2P
        val isMainIp = connectionMethod == ConnectionMethod.MAIN_IP
        val isExtraIp = connectionMethod == ConnectionMethod.EXTRA_IP

        if (isP2P) {
            Log.d(TAG, "connect through P2P $device")
            // P2PConnection.connect opens a tunnel for the serial and service port and returns the
            // local port to log into. An exception or a port of 0 or less either falls back to the
            // next method or, with none left, clears the chain markers and throws.
            p2pPort = try {
                P2PConnection.connect(device.serial, device.servicePort)
            } catch (e: P2PException) {
                val (shouldRetry, nextConnectionMethod) = shouldRetryConnection(ConnectionMethod.P2P, isForcingConnectionMethod)
                if (shouldRetry) {
                    return connect(isAdding, isEditing, false, nextConnectionMethod)
                } else {
                    firstConnectionTry = null
                    firstExtraIpTry = null
                    state = State.DISCONNECTED
                    throw e
                }
            }

            if (p2pPort <= 0) {
                val (shouldRetry, nextConnectionMethod) = shouldRetryConnection(ConnectionMethod.P2P, isForcingConnectionMethod)
                if (shouldRetry) {
                    return connect(isAdding, isEditing, false, nextConnectionMethod)
                } else {
                    firstConnectionTry = null
                    firstExtraIpTry = null
                    state = State.DISCONNECTED
                    throw P2PException(P2PError.CONNECTION_FAILED)
                }
            }
            IsicApplication.timings?.addSplit("Getting P2P port")
        }

        // SDK login capability type
        val specCap = if (isP2P) 19 else 20
        // P2P logs into the tunnel's port on the local host address, while every other method uses
        // the device's own service port.
        val port = if (isP2P) p2pPort else device.servicePort
        val ddns = device.ddns
        val ip =
                when {
                    isP2P -> P2PConnection.LOCAL_HOST
                    isMainIp -> device.mainIp
                    // Only the first extra IP is used here. shouldTryNextExtraIp shifts the list,
                    // so a repeated EXTRA_IP attempt reaches the next address.
                    isExtraIp -> device.extraIp.first()
                    else -> ddns
                }
        // make sure to resolve the ddns address before device login
        val deviceIP = if (connectionMethod == ConnectionMethod.DDNS) {
            try {
                // The first resolved address is taken. A failed lookup throws into the catch below
                // and is handled like a failed login, falling back or ending with
                // CONNECTION_FAILURE.
                Inet4Address.getAllByName(ip).first()?.hostAddress ?: run {
                    val (shouldRetry, nextConnectionMethod) = shouldRetryConnection(connectionMethod, isForcingConnectionMethod)
                    if (shouldRetry) {
                        return connect(isAdding, isEditing, false, nextConnectionMethod)
                    } else {
                        firstConnectionTry = null
                        firstExtraIpTry = null
                        state = State.DISCONNECTED
                        throw DahuaConnectionException(ConnectionError.CONNECTION_FAILURE)
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                val (shouldRetry, nextConnectionMethod) = shouldRetryConnection(connectionMethod, isForcingConnectionMethod)
                if (shouldRetry) {
                    return connect(isAdding, isEditing, false, nextConnectionMethod)
                } else {
                    firstConnectionTry = null
                    firstExtraIpTry = null
                    state = State.DISCONNECTED
                    throw DahuaConnectionException(ConnectionError.CONNECTION_FAILURE)
                }
            }
        } else ip

        // Without compatibilityMode, the high-security login runs first. If it gives no session
        // but reports NO_ERROR or HIGH_SECURITY_LOGIN_NOT_SUPPORTED, the legacy login is tried,
        // and a success there sets compatibilityMode so later connects go straight to legacyLogin.
        // Any other error is kept as the result.
        val deviceInfo = if (!device.compatibilityMode) {
            login(deviceIP, port, device.username, device.password, specCap).run {
                val error = ConnectionError.from(errorCode)
                if (loginId == 0L && (error == ConnectionError.NO_ERROR || error == ConnectionError.HIGH_SECURITY_LOGIN_NOT_SUPPORTED))
                    legacyLogin(deviceIP, port, device.username, device.password, specCap).apply {
                        if (loginId != 0L)
                            device.compatibilityMode = true
                    }
                else
                    this
            }
        } else {
            legacyLogin(deviceIP, port, device.username, device.password, specCap)
        }
        IsicApplication.timings?.addSplit("LoginEx")
        // A failed login closes the P2P tunnel before anything else, so no tunnel stays open after
        // a failed attempt.
        if (deviceInfo.loginId == 0L) {
            if (isP2P && p2pPort != 0) {
                P2PConnection.disconnect(p2pPort)
                p2pPort = 0
            }

            // A retryable error on EXTRA_IP first retries the same method with the extra IP list
            // shifted, keeping isForcingConnectionMethod as it is. Only when shouldTryNextExtraIp
            // reports the list used up does the method fallback below run.
            if (ConnectionError.from(deviceInfo.errorCode).retryable &&
                    connectionMethod == ConnectionMethod.EXTRA_IP && shouldTryNextExtraIp()) {
                return connect(isAdding, isEditing, isForcingConnectionMethod, connectionMethod)
            }

            if (ConnectionError.from(deviceInfo.errorCode).retryable) {
                val (shouldRetry, nextConnectionMethod) = shouldRetryConnection(connectionMethod, isForcingConnectionMethod)
                if (shouldRetry) {
                    return connect(isAdding, isEditing, false, nextConnectionMethod)
                }
            }

            // A non-retryable error, or no method left to try, ends the chain. The markers are
            // cleared, the state becomes DISCONNECTED, and the SDK's last error is logged next to
            // the login error before throwing.
            firstConnectionTry = null
            firstExtraIpTry = null
            state = State.DISCONNECTED
            val lastError = NetSDKError.from(INetSDK.GetLastError())
            Log.e(TAG, "Error connecting to device: ${device.serial} with error: ${ConnectionError.from(deviceInfo.errorCode)} | lastError: $lastError (${lastError.code})")
            throw DahuaConnectionException(ConnectionError.from(deviceInfo.errorCode))
        } else {
            loginId = deviceInfo.loginId
        }

        if (channelsStream.isEmpty()) {
            // Create one stream per channel reported by the device
            for (i in 0 until deviceInfo.channelsNum) {
                channelsStream.add(DahuaChannelStream(i.toLong()))
            }
        }

        // Fetch camera states and measure the time difference on a background thread
        disposable = Completable.mergeArray(fetchCameraStates(deviceInfo.channelsNum), measureTimeDifference(loginId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(Action { disposable?.dispose() }) {
                    disposable?.dispose()
                    Timber.e(it)
                }

        // The method to put first is MAIN_IP while adding, the forced method when forcing, and
        // otherwise the first entry of the stored list as rotated by any fallbacks.
        val preferredConnectionMethod = when {
            isAdding -> ConnectionMethod.MAIN_IP
            !isForcingConnectionMethod -> device.localCapabilities.connectionMethods?.first()
            else -> connectionMethod
        }

        // The list is rewritten only after a fallback, a forced method or an edit, and only when
        // the preferred method differs from the one first tried. The preferred method goes in
        // front and the rest follow in a fixed order, while a null preferred method keeps the
        // list. While adding nothing is saved here.
        if ((firstConnectionTry != null || isForcingConnectionMethod || isEditing) && firstConnectionTry != preferredConnectionMethod) {
            device.localCapabilities.connectionMethods = when (preferredConnectionMethod) {
                ConnectionMethod.MAIN_IP -> arrayOf(ConnectionMethod.MAIN_IP, ConnectionMethod.EXTRA_IP, ConnectionMethod.DDNS, ConnectionMethod.P2P)
                ConnectionMethod.EXTRA_IP -> arrayOf(ConnectionMethod.EXTRA_IP, ConnectionMethod.MAIN_IP, ConnectionMethod.DDNS, ConnectionMethod.P2P)
                ConnectionMethod.DDNS -> arrayOf(ConnectionMethod.DDNS, ConnectionMethod.MAIN_IP, ConnectionMethod.EXTRA_IP, ConnectionMethod.P2P)
                ConnectionMethod.P2P -> arrayOf(ConnectionMethod.P2P, ConnectionMethod.MAIN_IP, ConnectionMethod.EXTRA_IP, ConnectionMethod.DDNS)
                else -> device.localCapabilities.connectionMethods
            }
            if (!isAdding) {
                DatabaseManager.updateLocalDeviceCapabilities(device.localCapabilities)
            }
        }

        // The markers must be cleared after the check above and before any later connect, or a new
        // chain would start with stale starting points.
        firstConnectionTry = null
        firstExtraIpTry = null

        // Set the serial number when P2P is not being used and the device is being added or edited:
        // 1. If deviceInfo.serial is not empty, use it;
        // 2. If device.serial is empty, generate a unique identifier UUID;
        // 3. If device.serial is not a UUID and the device is being added, generate a new UUID;
        // 4. Otherwise do nothing.
        if (p2pPort <= 0 && (isAdding || isEditing)) {
            if (deviceInfo.serial.isNotBlank()) {
                device.serial = deviceInfo.serial
            } else if (device.serial.isBlank()) {
                device.serial = UUID.randomUUID().toString()
            } else if (!device.serial.isUUID() && isAdding) {
                device.serial = UUID.randomUUID().toString()
            }
        }

        // Configure the SDK local modes for this login
        INetSDK.SetLocalMode(loginId, 101, 3)
        INetSDK.SetLocalMode(loginId, 102, 1)

        // Set device type based on channels number
        device.type = if (deviceInfo.channelsNum > 1) VideoDeviceType.DVR else VideoDeviceType.CAM

        // Check if is an Pelretra product
        if (isAdding || isEditing) {
            // This can throw after a successful login. It calls disconnect before throwing, so the
            // session is logged out.
            checkIfIsPelretraProduct(device)
            checkChannelsType(device)
        }

        var channelsChanged = false
        // Update channels data
        if (device.channels.size != deviceInfo.channelsNum) {
            val channelsNames = fetchCameraNames(deviceInfo.channelsNum)
            IsicApplication.timings?.addSplit("QueryChannelName")
            updateCameraNames(device, deviceInfo.channelsNum, channelsNames)
            channelsChanged = true
        }
        // Check if the channels stream list needs to increase the size with new values
        if (channelsStream.size < device.channels.size) {
            for (i in channelsStream.size until deviceInfo.channelsNum) {
                channelsStream.add(DahuaChannelStream(i.toLong()))
            }
        }
        var alarmInputs = deviceInfo.alarmInputsNum
        var alarmOutputs = deviceInfo.alarmOutputsNum
        // If it belongs to the new baseline, the device is set to have 0 alarm inputs and outputs
        if (isNewBaselineVersion()) {
            alarmInputs = 0
            alarmOutputs = 0
        }
        // A changed count rebuilds each list with default names, while an equal count only fills
        // in blank names.
        updateAlarmInputs(device, alarmInputs)
        updateAlarmOutputs(device, alarmOutputs)

        state = State.CONNECTED

        // This runs only after the state is CONNECTED, so failed attempts never reach the recent
        // devices list.
        updateLastConnectedDevices(device.serial)

        // Adding and editing flows persist the device themselves. Here only a background reconnect
        // that changed channels is saved and, when logged in, flagged for sync; the channels get
        // capabilities first, so a device saved without them (synced, restored) shows them.
        if (!isAdding && !isEditing && channelsChanged) {
            DatabaseManager.updateLocalDeviceChannelsCapabilities(device)
            DatabaseManager.updateVideoDevicesLocally(device, mustSync = true)
            if (SessionHelper.checkIfIsLogged()) {
                SyncManager.updateSyncFlags(true, canSync = SyncManager.canSync)
            }
        }

        return true
    }

    /**
     * The legacy SDK login result is packed into DahuaDeviceInfo the same way as in login, so
     * connect can treat both alike. The channel count goes through abs so it is never negative.
     */
    private fun legacyLogin(ip: String, port: Int, username: String, password: String, specCap: Int): DahuaDeviceInfo {
        val netDeviceInfo = NET_DEVICEINFO()
        val error = IntegerWrapper(0)
        val loginId = INetSDK.LoginEx(ip, port, username, password, specCap, null, netDeviceInfo, error.value)
        return DahuaDeviceInfo(
                loginId,
                error.value,
                netDeviceInfo.sSerialNumber.toCleanString(),
                abs(netDeviceInfo.byChanNum.toInt()),
                netDeviceInfo.byAlarmInPortNum.toInt(),
                netDeviceInfo.byAlarmOutPortNum.toInt())
    }

    /**
     * The IP, user name and password are copied as bytes in the platform default charset into the
     * input's fixed arrays. A loginId of 0 together with nError tells connect what failed.
     */
    private fun login(ip: String, port: Int, username: String, password: String, specCap: Int): DahuaDeviceInfo {

        val netDeviceInfo = NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY()
        val netDeviceInfoInput = NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY()

        netDeviceInfoInput.nPort = port
        netDeviceInfoInput.emSpecCap = specCap
        System.arraycopy(ip.toByteArray(), 0, netDeviceInfoInput.szIP, 0, ip.toByteArray().size)
        System.arraycopy(username.toByteArray(), 0, netDeviceInfoInput.szUserName, 0, username.toByteArray().size)
        System.arraycopy(password.toByteArray(), 0, netDeviceInfoInput.szPassword, 0, password.toByteArray().size)

        val loginId = INetSDK.LoginWithHighLevelSecurity(netDeviceInfoInput, netDeviceInfo)
        return DahuaDeviceInfo(
                loginId,
                netDeviceInfo.nError,
                netDeviceInfo.stuDeviceInfo.sSerialNumber.toCleanString(),
                abs(netDeviceInfo.stuDeviceInfo.nChanNum),
                netDeviceInfo.stuDeviceInfo.nAlarmInPortNum,
                netDeviceInfo.stuDeviceInfo.nAlarmOutPortNum)
    }

    /**
     * Fields are reset only when the SDK confirms the logout. When it returns false, loginId,
     * p2pPort and state stay as they were.
     */
    fun disconnect(): Boolean {
        // Call the native Logout function from SDK
        if (INetSDK.Logout(loginId)) {
            if (p2pPort != 0) {
                P2PConnection.disconnect(p2pPort)
                p2pPort = 0
            }

            // Reset the default values of the variables related to the connection
            loginId = 0L
            state = State.DISCONNECTED
            return true
        }
        return false
    }

    /**
     * Reads version info with a timeout of 10000 and fills firmwareVersion, model and buildDate.
     * It rejects firmware whose version string lacks "IB", and both the failed query and the
     * rejection call disconnect before throwing.
     */
    @Throws(DahuaConnectionException::class)
    fun checkIfIsPelretraProduct(device: VideoDeviceModel) {
        val devVersionInfo = SDKDEV_VERSION_INFO()

        if (!INetSDK.QueryDevState(loginId, 15, devVersionInfo, 10000)) {
            disconnect()
            throw DahuaConnectionException(ConnectionError.CONNECTION_FAILURE)
        }

        device.firmwareVersion = devVersionInfo.szSoftWareVersion.toCleanString()
        device.model = devVersionInfo.szDevType.toCleanString()

        // In the first layout the year is in the bits above 16, the month in bits 8 to 15 and the
        // day in the low byte. For example, 0x07E30C1F gives year 0x07E3 = 2019, month 0x0C = 12
        // and day 0x1F = 31.
        var year : Int = (devVersionInfo.dwSoftwareBuildDate shr 16)
        var month : Int = (devVersionInfo.dwSoftwareBuildDate shr 8) and 0xff
        var day : Int = (devVersionInfo.dwSoftwareBuildDate and 0xff)
        //Check for an invalid date
        if(year < 2000 || month > 12 ||  day > 31)
        {
            //Try an alternative date layout
            year = 2016 + (devVersionInfo.dwSoftwareBuildDate and 0xf)
            month = (devVersionInfo.dwSoftwareBuildDate shr 8) and 0xff
            day = (devVersionInfo.dwSoftwareBuildDate shr 16)
        }

        // The date is formatted as day/month/year, so the example gives 31/12/2019. It is an empty
        // string when neither layout passes the check.
        device.buildDate = if (year >= 2000 && month <= 12 && day <= 31) String.format("%02d", day) +
                "/" + String.format("%02d", month) +
                "/" + String.format("%04d", year) else ""
        Timber.tag("BUILD DATE").d(device.buildDate)
        // Check if this device is not an Pelretra product
        if (!device.firmwareVersion.contains("IB")) {
            disconnect()
            throw DahuaConnectionException(ConnectionError.INVALID_SOFTWARE_VERSION)
        }
    }

    /**
     * Stores the local and remote video input counts. When the query fails it only logs, keeping
     * the previous counts and letting connect continue.
     */
    fun checkChannelsType(device: VideoDeviceModel) {
        val channelCountInfo = NET_DEV_CHN_COUNT_INFO()
        channelCountInfo.stuVideoIn = NET_CHN_COUNT_INFO()
        channelCountInfo.stuVideoOut = NET_CHN_COUNT_INFO()

        if (INetSDK.QueryDevState(loginId, 82, channelCountInfo, TIMEOUT)) {
            device.localChannelsCount = channelCountInfo.stuVideoIn.nCurLocal
            device.remoteChannelsCount = channelCountInfo.stuVideoIn.nCurRemote
        } else {
            val lastError = NetSDKError.from(INetSDK.GetLastError())
            Log.e(TAG, "Error getting channels type: ${device.mainIp} with lastError: $lastError (${lastError.code})")
        }
    }

    /**
     * The buffer holds 32 bytes per name for at least 16 channels, and the SDK fills it and
     * reports a count. That many 32-byte chunks are decoded as UTF-8, control characters such as
     * zero padding are stripped, and blank names are skipped. A failed query returns an empty
     * list.
     */
    fun fetchCameraNames(channelNumber: Int): ArrayList<String> {
        val camCount = max(channelNumber, 16)
        //Each channel name takes 32 bytes
        val retNum = IntegerWrapper(0)
        val camNames = ArrayList<String>()
        val arraySize = 32 * camCount
        val temp = ByteArray(arraySize) { 0 }
        if (INetSDK.QueryChannelName(loginId, temp, retNum.value, 5000)) {
            try {
                for (camName in temp.breakIntoChunks(32).justFirst(retNum.value)) {
                    String(camName, Charset.forName("UTF-8")).replace("\\p{C}".toRegex(), "").nullIfBlank()?.let { camNames.add(it) }
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        } else {
            Log.e("DVR", "Error when requesting camera names")
            camNames.clear()
        }
        return camNames
    }

    /**
     * Replaces all channels with numberOfChannels new ones, taking names by position and falling
     * back to CAM plus the one-based index. For example, 4 channels with 2 names give those two
     * names, then CAM3 and CAM4.
     */
    fun updateCameraNames(device: VideoDeviceModel, numberOfChannels: Int, channelsName: ArrayList<String>) {
        device.channels.clear()
        for (i in 0 until numberOfChannels) {
            device.channels.add(ChannelModel(i.toLong(), channelsName.getOrElse(i) { "CAM${i + 1}" }, false, false, false, false))
        }
    }

    /**
     * Default names are the localized input string, a space and the one-based index. User-set
     * names survive as long as the count stays the same.
     */
    private fun updateAlarmInputs(device: VideoDeviceModel, numberOfAlarmInputs: Int) {
        val localAlarmInputs = device.localAlarm.inputs
        val defaultAlarmInputName = IsicApplication.applicationContext().getString(R.string.input) + " "
        if (localAlarmInputs.size != numberOfAlarmInputs) {
            localAlarmInputs.clear()
            for (i in 0 until numberOfAlarmInputs) {
                localAlarmInputs.add(LocalAlarmInputModel(i, defaultAlarmInputName + (i + 1), false))
            }
        } else {
            for (alarmInput in localAlarmInputs) {
                if (alarmInput.name.isNullOrBlank()) {
                    alarmInput.name = defaultAlarmInputName + (alarmInput.index + 1)
                }
            }
        }
    }

    /**
     * Follows the same rebuild-or-fill rule as updateAlarmInputs, using the localized output
     * string for default names.
     */
    private fun updateAlarmOutputs(device: VideoDeviceModel, numberOfAlarmOutputs: Int) {
        val localAlarmOutputs = device.localAlarm.outputs
        val defaultAlarmOutputName = IsicApplication.applicationContext().getString(R.string.output) + " "
        if (localAlarmOutputs.size != numberOfAlarmOutputs) {
            localAlarmOutputs.clear()
            for (i in 0 until numberOfAlarmOutputs) {
                localAlarmOutputs.add(LocalAlarmOutputModel(i, defaultAlarmOutputName + (i + 1), 0, 1))
            }
        } else {
            for (alarmInput in localAlarmOutputs) {
                if (alarmInput.name.isNullOrBlank()) {
                    alarmInput.name = defaultAlarmOutputName + (alarmInput.index + 1)
                }
            }
        }
    }

    /**
     * Applies the same rebuild-or-fill rule to the inputs of the multibox at multiboxIndex, which
     * must exist in device.multiboxes.
     */
    fun updateMultiboxInputs(device: VideoDeviceModel, numberOfMultiboxInputs: Int, multiboxIndex: Int) {
        val defaultMultiboxInputName = IsicApplication.applicationContext().getString(R.string.input) + " "

        if (device.multiboxes[multiboxIndex].inputs.size != numberOfMultiboxInputs) {
            device.multiboxes[multiboxIndex].inputs.clear()
            for (i in 0 until numberOfMultiboxInputs) {
                device.multiboxes[multiboxIndex].inputs.add(MultiboxInputModel(i, defaultMultiboxInputName + (i + 1), false))
            }
        } else {
            for (multiboxInput in device.multiboxes[multiboxIndex].inputs) {
                if (multiboxInput.name.isNullOrBlank()) {
                    multiboxInput.name = defaultMultiboxInputName + (multiboxInput.index + 1)
                }
            }
        }
    }

    /**
     * Applies the same rule to the outputs of the multibox at multiboxIndex.
     */
    fun updateMultiboxOutputs(device: VideoDeviceModel, numberOfMultiboxOutputs: Int, multiboxIndex: Int) {
        val defaultMultiboxOutputName = IsicApplication.applicationContext().getString(R.string.output) + " "

        if (device.multiboxes[multiboxIndex].outputs.size != numberOfMultiboxOutputs) {
            device.multiboxes[multiboxIndex].outputs.clear()
            for (i in 0 until numberOfMultiboxOutputs) {
                device.multiboxes[multiboxIndex].outputs.add(MultiboxOutputModel(i, defaultMultiboxOutputName + (i + 1), 0, 1))
            }
        } else {
            for (multiboxOutput in device.multiboxes[multiboxIndex].outputs) {
                if (multiboxOutput.name.isNullOrBlank()) {
                    multiboxOutput.name = defaultMultiboxOutputName + (multiboxOutput.index + 1)
                }
            }
        }
    }

    /**
     * Queries the connection state of all cameras and writes each one onto the stream with the
     * matching channelIndex, ignoring reported channels with no stream. On failure, only streams
     * without a state get UNKNOWN, and the completable finishes either way.
     */
    private fun fetchCameraStates(numberOfChannels: Int) = Completable.create {
        val netInGetCameraStateInfo = NET_IN_GET_CAMERA_STATEINFO().apply { bGetAllFlag = true }
        val netOutGetCameraStateInfo = NET_OUT_GET_CAMERA_STATEINFO(numberOfChannels)

        // [QUERY DEVICE INFO]
        when (INetSDK.QueryDevInfo(loginId, 14, netInGetCameraStateInfo, netOutGetCameraStateInfo, null, 2000)) {
            true -> {
                val cameraStates = channelsStream.associateBy { it.channelIndex }

                for (i in 0 until netOutGetCameraStateInfo.nValidNum) {
                    val channelIndex = netOutGetCameraStateInfo.pCameraStateInfo[i].nChannel.toLong()
                    val channelState = DahuaChannelState.fromValue(netOutGetCameraStateInfo.pCameraStateInfo[i].emConnectionState)

                    cameraStates[channelIndex]?.channelState = channelState

                    Log.e("yangpengQueryDevInfo", "channelID $channelIndex state $channelState")
                }
            }
            false -> {
                val lastError = INetSDK.GetLastError().toInt()
                Log.e(TAG, "yangpengQueryDevInfo 0x%X".format(lastError) + " (${NetSDKError.from(lastError)})")

                // The cameras without predefined states will be assigned to the UNKNOWN state,
                // while the remaining ones will retain the previously retrieved states
                channelsStream.filter { it.channelState == null }
                        .forEach { it.channelState = DahuaChannelState.UNKNOWN }
            }
        }

        it.onComplete()
    }.subscribeOn(Schedulers.io()).onErrorComplete()

    /**
     * Reads the device time, making up to 5 attempts. For example, device time 10:00:05.000 and
     * phone time 10:00:00.000 give a timeDifference of 5000, and after 5 failed attempts it is 0.
     */
    private fun measureTimeDifference(loginId: Long) = Completable.create {
        val error = IntegerWrapper(0)
        val time = arrayOf(NET_TIME())

        var count = 0
        var result = false

        while (!result && count < 5) {
            result = INetSDK.GetDevConfig(loginId, 8, 0, time, error.value, TIMEOUT)
            count++
        }

        timeDifference = if (result) {
            time[0].toMillis() - Calendar.getInstance().timeInMillis
        } else {
            0L
        }

        it.onComplete()
    }.subscribeOn(Schedulers.io()).onErrorComplete()

    /**
     * Compares the model, with all whitespace removed and ignoring case, with a fixed set of
     * names. connect uses a match to give the device no local alarm inputs or outputs.
     */
    fun isNewBaselineVersion(): Boolean {
        // Compares the model, without whitespace, against the new baseline models ignoring case
        return device.model.replace("\\s".toRegex(), "")
                .run { equals("MHDX1004", true) || equals("MHDX1008", true) ||
                        equals("MHDX1016", true) || equals("MHDX1032", true) ||
                        equals("MHDX3004", true) || equals("MHDX3008", true) ||
                        equals("MHDX3016", true) || equals("MHDX5108", true) ||
                        equals("MHDX5116", true) || equals("MHDX3016-C", true)
                }
    }

    /**
     * Keeps at most 5 serials, newest first: a new serial goes to the front and, with 5 already
     * stored, the last one is dropped. A serial already in the list stays where it is and nothing
     * is written. The lock covers only this connection object.
     */
    private fun updateLastConnectedDevices(serial: String) = synchronized(this) {
        val lastConnectedDevices = DatabaseManager.lastConnectedDevices

        // Update the last connected devices list
        if (!lastConnectedDevices.contains(serial)) {
            if (lastConnectedDevices.size == 5) {
                lastConnectedDevices.removeAt(lastConnectedDevices.lastIndex)
            }
            lastConnectedDevices.add(0, serial)
            DatabaseManager.lastConnectedDevices = lastConnectedDevices
        }
    }

    /**
     * Remembers the first extra IP, shifts the list once and answers whether the new first entry
     * should be tried. It returns false when the last slot is empty (without shifting), when the
     * new first entry is empty, or when it equals the address the chain started with.
     */
    private fun shouldTryNextExtraIp(): Boolean {
        if (firstExtraIpTry == null) {
            firstExtraIpTry = device.extraIp.first()
        }

        // Stop when the last extra ip slot is empty
        if (device.extraIp.last() == "") {
            return false
        }

        // Shift the list one time
        device.extraIp.shiftLeft(1)

        // Check if we tried all of the extra ips
        return !(firstExtraIpTry == device.extraIp.first() || device.extraIp.first().isEmpty())
    }

    /**
     * Never retries when forcing. Otherwise it records the first failed method, shifts the stored
     * method list once and returns the device's newly selected method. The flag is true unless
     * that method is the one the chain started with.
     */
    private fun shouldRetryConnection(currentConnectionMethod: ConnectionMethod, isForcingConnectionMethod: Boolean): Pair<Boolean, ConnectionMethod> {
        // Do not try other methods when forcing the connection method
        if (isForcingConnectionMethod) {
            return false to currentConnectionMethod
        }

        if (firstConnectionTry == null) {
            this.firstConnectionTry = currentConnectionMethod
        }

        // Shift the list one time
        device.localCapabilities.connectionMethods?.shiftLeft(1)
        val selectedConnectionMethod = device.getConnectionMethod()

        return (firstConnectionTry != selectedConnectionMethod) to selectedConnectionMethod
    }

    /**
     * This is the common result of both login calls. A loginId of 0 marks a failed login, and
     * errorCode is then mapped through ConnectionError.
     */
    data class DahuaDeviceInfo(
            val loginId: Long,
            val errorCode: Int,
            val serial: String,
            val channelsNum: Int,
            val alarmInputsNum: Int,
            val alarmOutputsNum: Int
    )

    /**
     * In this class, connect and disconnect only move the state between CONNECTING, CONNECTED and
     * DISCONNECTED.
     */
    enum class State(val value: Int) {
        CONNECTED(0),
        DISCONNECTED(1),
        WAITING_RECONNECT(2),
        CONNECTING(3),
        CONNECTION_ERROR(4)
    }

    companion object {

        private const val TAG = "DahuaDVRConnection"
        /**
         * This timeout value is passed to the channel count query and to each device time read.
         */
        private const val TIMEOUT = 8500
        private const val RETRY_MAX = 5
    }
}
