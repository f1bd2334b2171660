package com.company.NetSDK;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the vendor's native NetSDK entry point com.company.NetSDK.INetSDK (the first
 * commit's INetSDK.java declares ~590 natives and stays out of the build). It keeps only the
 * members the app calls, with their vendor signatures, and answers them from the simulated
 * devices registered in SimulatedDevices: logins check user and password, sets are kept and seen
 * by the next get, snapshots are generated JPEGs, and playing reports success without pixels.
 * Codes given to GetLastError are the vendor's (NetSDKError in the app).
 */
public class INetSDK {
    static final int NET_NETWORK_ERROR = 0x80000000 | 2;
    static final int NET_INVALID_HANDLE = 0x80000000 | 4;
    static final int NET_OPEN_CHANNEL_ERROR = 0x80000000 | 5;
    static final int NET_ILLEGAL_PARAM = 0x80000000 | 7;
    static final int NET_NO_RECORD_FOUND = 0x80000000 | 24;
    static final int NET_NOT_AUTHORIZED = 0x80000000 | 25;
    static final int NET_LOGIN_ERROR_PASSWORD = 0x80000000 | 100;
    static final int NET_USER_FLASEPWD = 0x80000000 | 150;
    static final int NET_USER_PWD_NOT_STRONG = 0x80000000 | 513;
    static final int NET_ERROR_NO_SUCH_CONFIG = 0x80000000 | 514;

    private static volatile int lastError;
    /** set through SetOptimizeMode; the simulated streams carry no data, so nothing changes with it */
    public static volatile boolean encryptStreams;
    private static CB_fDisConnect disConnect;
    private static CB_fHaveReConnect haveReConnect;
    private static CB_fSnapRev snapRev;
    private static final Gson gson = new Gson();
    private static final AtomicLong nextHandle = new AtomicLong(5000);
    private static final Map<Long, Play> plays = new ConcurrentHashMap<>();
    private static final Map<Long, List<Object>> finds = new ConcurrentHashMap<>();
    private static final Map<Long, Long> talks = new ConcurrentHashMap<>();
    private static final Map<Long, int[]> upgrades = new ConcurrentHashMap<>();

    /** One open real-time or recorded stream. */
    private static final class Play {
        final long loginId;
        final int channel;
        final boolean playback;
        long position;
        long since = System.currentTimeMillis();
        double rate = 1;
        boolean paused;
        String recordFile;

        Play(long loginId, int channel, boolean playback, long position) {
            this.loginId = loginId;
            this.channel = channel;
            this.playback = playback;
            this.position = position;
        }

        long now() {
            return paused ? position : position + (long) ((System.currentTimeMillis() - since) * rate);
        }
    }

    // region SDK, login

    public static boolean Init(CB_fDisConnect cbDisConnect) {
        disConnect = cbDisConnect;
        return true;
    }

    public static void SetAutoReconnect(CB_fHaveReConnect cbAutoConnect) {
        haveReConnect = cbAutoConnect;
    }

    public static void SetSnapRevCallBack(CB_fSnapRev onSnapRevMessage) {
        snapRev = onSnapRevMessage;
    }

    /** emOptimizeMode 1: encrypt video and audio streams (reserved: Boolean). */
    public static boolean SetOptimizeMode(int emOptimizeMode, Object reserved) {
        if (emOptimizeMode != 1 || !(reserved instanceof Boolean)) return fail(NET_ILLEGAL_PARAM);
        encryptStreams = (Boolean) reserved;
        return true;
    }

    public static int GetLastError() {
        return lastError;
    }

    public static long LoginWithHighLevelSecurity(NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in, NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY out) {
        SimulatedDevice device = SimulatedDevices.find(text(in.szIP), in.nPort);
        int error = check(device, text(in.szUserName), text(in.szPassword));
        out.nError = error;
        if (error != 0) return 0;
        put(out.stuDeviceInfo.sSerialNumber, device.serial);
        out.stuDeviceInfo.nChanNum = device.channels();
        out.stuDeviceInfo.nAlarmInPortNum = device.alarmInputs;
        out.stuDeviceInfo.nAlarmOutPortNum = device.alarmOutputStates.length;
        out.stuDeviceInfo.nDiskNum = device.disks.size();
        return SimulatedDevices.login(device);
    }

    public static long LoginEx(String sDVRIP, int wDVRPort, String sUserName, String sPassword, int nSpecCap, Object pCapParam, NET_DEVICEINFO lpDeviceInfo, Integer error) {
        SimulatedDevice device = SimulatedDevices.find(sDVRIP, wDVRPort);
        int code = check(device, sUserName, sPassword);
        setOut(error, code);
        if (code != 0) return 0;
        put(lpDeviceInfo.sSerialNumber, device.serial);
        lpDeviceInfo.byChanNum = (byte) device.channels();
        lpDeviceInfo.byAlarmInPortNum = (byte) device.alarmInputs;
        lpDeviceInfo.byAlarmOutPortNum = (byte) device.alarmOutputStates.length;
        lpDeviceInfo.byDiskNum = (byte) device.disks.size();
        return SimulatedDevices.login(device);
    }

    /** Login error codes: 1 wrong password, 2 unknown user, 9 no device answers. */
    private static int check(SimulatedDevice device, String user, String password) {
        if (device == null) {
            lastError = NET_NETWORK_ERROR;
            return 9;
        }
        if (!device.user.equals(user)) {
            lastError = NET_LOGIN_ERROR_PASSWORD;
            return 2;
        }
        if (!device.password.equals(password)) {
            lastError = NET_LOGIN_ERROR_PASSWORD;
            return 1;
        }
        return 0;
    }

    public static boolean Logout(long lLoginID) {
        return SimulatedDevices.logins.remove(lLoginID) != null || fail(NET_INVALID_HANDLE);
    }

    /**
     * emLocalMode and pstParam are ignored and nothing is set; any live login succeeds (the
     * denied-method list is not checked), while the real SDK applies the requested local mode to
     * that login.
     */
    public static boolean SetLocalMode(long lLoginID, int emLocalMode, Object pstParam) {
        return device(lLoginID, null) != null;
    }

    /** Tells the app a login was lost (online false) or is back (online true), as the SDK's threads do. */
    public static void simulateConnection(SimulatedDevice device, boolean online) {
        // Exists only in this stub: the callbacks run synchronously on the calling thread, once
        // per open login of the device, where the real SDK calls them from its own threads.
        for (Map.Entry<Long, SimulatedDevice> login : SimulatedDevices.logins.entrySet()) {
            if (login.getValue() != device) continue;
            if (online && haveReConnect != null) haveReConnect.invoke(login.getKey(), device.ip, device.port);
            if (!online && disConnect != null) disConnect.invoke(login.getKey(), device.ip, device.port);
        }
    }

    // endregion

    // region device state and configuration

    /** dwType: 2 disks, 15 version, 82 channel counts, 151 multibox channels. */
    public static boolean QueryDevState(long lLoginID, int dwType, Object pBuffer, int dwBufLen) {
        SimulatedDevice d = device(lLoginID, "QueryDevState");
        if (d == null) return false;
        switch (dwType) {
            case 2: {
                SDK_HARDDISK_STATE state = (SDK_HARDDISK_STATE) pBuffer;
                state.dwDiskNum = d.disks.size();
                state.stDisks = d.disks.toArray(new NET_DEV_DISKSTATE[0]);
                return true;
            }
            case 15: {
                SDKDEV_VERSION_INFO version = (SDKDEV_VERSION_INFO) pBuffer;
                put(version.szSoftWareVersion, d.softwareVersion);
                put(version.szDevType, d.deviceType);
                put(version.szDevSerialNo, d.serial);
                version.dwSoftwareBuildDate = d.buildDate;
                return true;
            }
            case 82: {
                NET_DEV_CHN_COUNT_INFO count = (NET_DEV_CHN_COUNT_INFO) pBuffer;
                count.stuVideoIn.nCurTotal = d.channels();
                count.stuVideoIn.nCurRemote = d.remoteChannels;
                count.stuVideoIn.nCurLocal = d.channels() - d.remoteChannels;
                return true;
            }
            case 151: {
                NET_EXALARMCHANNELS ex = (NET_EXALARMCHANNELS) pBuffer;
                ex.nExAlarmInCount = d.multiboxes * SimulatedDevice.MULTIBOX_INPUTS;
                ex.nExAlarmOutCount = d.multiboxes * SimulatedDevice.MULTIBOX_OUTPUTS;
                ex.stuExAlarmInInfo = exChannels(d.multiboxes, SimulatedDevice.MULTIBOX_INPUTS);
                ex.stuExAlarmOutInfo = exChannels(d.multiboxes, SimulatedDevice.MULTIBOX_OUTPUTS);
                return true;
            }
            // Only the four types above are answered; any other fails with NET_ILLEGAL_PARAM,
            // although the real SDK answers many more state types.
            default:
                return fail(NET_ILLEGAL_PARAM);
        }
    }

    private static NET_EXALARM_CHANNEL[] exChannels(int boxes, int perBox) {
        NET_EXALARM_CHANNEL[] channels = new NET_EXALARM_CHANNEL[boxes * perBox];
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new NET_EXALARM_CHANNEL();
            channels[i].nExAlarmBoxNum = i / perBox;
            channels[i].nChannelNum = i;
        }
        return channels;
    }

    /** nCommand 14: camera states. */
    public static boolean QueryDevInfo(long lLoginID, int nCommand, Object pInBuf, Object pOutBuf, Object reserved, int waittime) {
        SimulatedDevice d = device(lLoginID, "QueryDevInfo");
        if (d == null) return false;
        if (nCommand != 14) return fail(NET_ILLEGAL_PARAM);
        NET_OUT_GET_CAMERA_STATEINFO out = (NET_OUT_GET_CAMERA_STATEINFO) pOutBuf;
        out.nValidNum = Math.min(d.channels(), out.nMaxNum);
        for (int i = 0; i < out.nValidNum; i++) {
            out.pCameraStateInfo[i].nChannel = i;
            out.pCameraStateInfo[i].emConnectionState = d.channelStates[i];
        }
        return true;
    }

    /** Writes one 32-byte name per channel and their count into bInbuffersize. */
    public static boolean QueryChannelName(long lLoginID, byte[] pBuffer, Integer bInbuffersize, int waittime) {
        SimulatedDevice d = device(lLoginID, "QueryChannelName");
        if (d == null) return false;
        int count = Math.min(d.channels(), pBuffer.length / 32);
        for (int i = 0; i < count; i++) {
            byte[] name = d.channelNames.get(i).getBytes(StandardCharsets.UTF_8);
            System.arraycopy(name, 0, pBuffer, i * 32, Math.min(31, name.length));
        }
        setOut(bInbuffersize, count);
        return true;
    }

    /** Replaces all channel names: one 32-byte, zero-padded name per channel. */
    public static boolean SetupChannelName(long lLoginID, byte[] pbuf, int nbuflen) {
        SimulatedDevice d = device(lLoginID, "SetupChannelName");
        if (d == null) return false;
        for (int i = 0; i < d.channels() && (i + 1) * 32 <= nbuflen; i++) {
            byte[] chunk = new byte[32];
            System.arraycopy(pbuf, i * 32, chunk, 0, 32);
            d.channelNames.set(i, text(chunk));
        }
        return true;
    }

    /** dwCommand 8: device time (lpOutBuffer[0] is a NET_TIME). */
    public static boolean GetDevConfig(long lLoginID, int dwCommand, int lChannel, Object[] lpOutBuffer, Integer dwOutBufferSize, int dwWaitTime) {
        SimulatedDevice d = device(lLoginID, "GetDevConfig");
        if (d == null) return false;
        // Only command 8 is served, and lChannel and dwOutBufferSize are ignored; the real SDK
        // serves many configuration commands through this call.
        if (dwCommand != 8) return fail(NET_ILLEGAL_PARAM);
        LocalDateTime now = d.now();
        NET_TIME time = (NET_TIME) lpOutBuffer[0];
        time.dwYear = now.getYear();
        time.dwMonth = now.getMonthValue();
        time.dwDay = now.getDayOfMonth();
        time.dwHour = now.getHour();
        time.dwMinute = now.getMinute();
        time.dwSecond = now.getSecond();
        return true;
    }

    public static boolean SetupDeviceTime(long lLoginID, NET_TIME pTime) {
        SimulatedDevice d = device(lLoginID, "SetupDeviceTime");
        if (d == null) return false;
        d.clockOffset = ChronoUnit.MILLIS.between(LocalDateTime.now(), toDateTime(pTime));
        return true;
    }

    /** Writes the named configuration of the channel as JSON text into szOutBffer (ParseData reads it). */
    public static boolean GetNewDevConfig(long lLoginID, String szCommand, int nChannelID, char[] szOutBffer, int dwOutBufferSize, Integer error, int waittime) {
        SimulatedDevice d = device(lLoginID, "GetNewDevConfig");
        if (d == null) return false;
        Object config = d.getConfig(szCommand, nChannelID);
        if (config == null) return fail(NET_ERROR_NO_SUCH_CONFIG);
        // The text is Gson's JSON of the simulated configuration object, which this stub's
        // ParseData reads back; it is not the device protocol's JSON that the real call returns.
        // The error out-parameter is never written.
        char[] json = gson.toJson(config).toCharArray();
        if (json.length >= dwOutBufferSize) return fail(NET_ILLEGAL_PARAM);
        System.arraycopy(json, 0, szOutBffer, 0, json.length);
        szOutBffer[json.length] = 0;
        return true;
    }

    public static boolean SetNewDevConfig(long lLoginID, String szCommand, int nChannelID, char[] szInBuffer, long dwInbufferSize, Integer error, Integer restart, int waittime) {
        SimulatedDevice d = device(lLoginID, "SetNewDevConfig");
        if (d == null) return false;
        Object config = d.getConfig(szCommand, nChannelID);
        if (config == null) return fail(NET_ERROR_NO_SUCH_CONFIG);
        // dwInbufferSize is ignored, and the error and restart out-parameters are never written,
        // whereas the real SDK reports the outcome through them.
        d.putConfig(szCommand, nChannelID, gson.fromJson(json(szInBuffer), config.getClass()));
        return true;
    }

    /** Fills szOutBuffer (a configuration structure) from the JSON text GetNewDevConfig wrote. */
    public static boolean ParseData(String szCommand, char[] szInBuffer, Object szOutBuffer, Object pReserved) {
        try {
            // szCommand is ignored: the JSON is mapped onto whatever class szOutBuffer has, not
            // chosen by the command as in the real SDK.
            copy(gson.fromJson(json(szInBuffer), szOutBuffer.getClass()), szOutBuffer);
            return true;
        } catch (RuntimeException e) {
            return fail(NET_ILLEGAL_PARAM);
        }
    }

    public static boolean PacketData(String sourceData, Object pInParam, char[] pDestBuf, int nBufLen) {
        // sourceData is ignored; pInParam becomes Gson JSON, the form this stub's SetNewDevConfig
        // reads back, not the device protocol's text.
        char[] json = gson.toJson(pInParam).toCharArray();
        if (json.length >= nBufLen) return fail(NET_ILLEGAL_PARAM);
        System.arraycopy(json, 0, pDestBuf, 0, json.length);
        pDestBuf[json.length] = 0;
        return true;
    }

    /**
     * nType 0x1013: encoding capabilities of a channel. The bit rate range follows the resolution
     * and frame rate of the configuration passed in pchEncodeJson.
     */
    public static boolean GetDevCaps(long lLoginID, int nType, Object pData, Object pBuf, int nWaitTime) {
        SimulatedDevice d = device(lLoginID, "GetDevCaps");
        if (d == null) return false;
        if (nType != 0x1013) return fail(NET_ILLEGAL_PARAM);
        NET_IN_ENCODE_CFG_CAPS in = (NET_IN_ENCODE_CFG_CAPS) pData;
        if (in.nChannelId < 0 || in.nChannelId >= d.channels()) return fail(NET_ILLEGAL_PARAM);
        CFG_ENCODE_INFO encode = in.pchEncodeJson == null ? (CFG_ENCODE_INFO) d.getConfig("Encode", in.nChannelId)
                : gson.fromJson(in.pchEncodeJson, CFG_ENCODE_INFO.class);
        NET_OUT_ENCODE_CFG_CAPS out = (NET_OUT_ENCODE_CFG_CAPS) pBuf;
        for (int i = 0; i < out.stuMainFormatCaps.length; i++) {
            caps(out.stuMainFormatCaps[i], encode.stuMainStream[i].stuVideoFormat, 25,
                    new CFG_RESOLUTION_INFO(1920, 1080), new CFG_RESOLUTION_INFO(1280, 720), new CFG_RESOLUTION_INFO(704, 480));
            caps(out.stuExtraFormatCaps[i], encode.stuExtraStream[i].stuVideoFormat, 15,
                    new CFG_RESOLUTION_INFO(704, 480), new CFG_RESOLUTION_INFO(352, 240));
        }
        return true;
    }

    private static void caps(NET_STREAM_CFG_CAPS caps, CFG_VIDEO_FORMAT format, int fpsMax, CFG_RESOLUTION_INFO... resolutions) {
        caps.dwEncodeModeMask = (1 << 7) | (1 << 8);
        caps.bH264ProfileRank = new byte[]{1, 2, 3, 0};
        caps.stuResolutionTypes = resolutions;
        caps.nFPSMax = fpsMax;
        // about 0.05 to 0.3 bit per pixel and frame, in kbit/s
        long pixelsPerSecond = (long) format.nWidth * format.nHeight * (long) Math.max(1, format.nFrameRate);
        caps.nMinBitRateOptions = (int) Math.max(32, pixelsPerSecond / 20 / 1024);
        caps.nMaxBitRateOptions = (int) Math.max(caps.nMinBitRateOptions, pixelsPerSecond * 3 / 10 / 1024);
        caps.nAudioCompressionTypeNum = 1;
        caps.nAudioCompressionTypes[0] = 1;
    }

    // endregion

    // region snapshots, PTZ

    /** Answers through the SetSnapRevCallBack callback, on another thread, with a generated JPEG. */
    public static boolean SnapPictureEx(long lLoginID, SNAP_PARAMS pInParam) {
        SimulatedDevice d = device(lLoginID, "SnapPictureEx");
        if (d == null) return false;
        if (pInParam.Channel < 0 || pInParam.Channel >= d.channels()) return fail(NET_ILLEGAL_PARAM);
        // The picture is a generated 320x240 colour field, not a camera image. It arrives about 50
        // ms later on a new daemon thread, always with EncodeType 0, while the real SDK delivers
        // the camera's snapshot from its own thread.
        byte[] jpeg = jpeg(d, pInParam.Channel);
        CB_fSnapRev callback = snapRev;
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
                return;
            }
            if (callback != null) callback.invoke(lLoginID, jpeg, jpeg.length, 0, pInParam.CmdSerial);
        });
        thread.setDaemon(true);
        thread.start();
        return true;
    }

    public static boolean SDKPTZControlEx(long lLoginID, int nChannelId, int nPTZCmdID, int nAuxID, int dwParam, int nSpeed, boolean dwAction) {
        // Nothing moves: nPTZCmdID, nAuxID, dwParam, nSpeed and dwAction are ignored and only the
        // login and channel range are checked, while the real call sends the PTZ command to the
        // camera.
        SimulatedDevice d = device(lLoginID, "SDKPTZControlEx");
        return d != null && (nChannelId >= 0 && nChannelId < d.channels() || fail(NET_ILLEGAL_PARAM));
    }

    // endregion

    // region live and recorded video

    /** nStreamType 0: main stream, 3: extra stream. */
    public static long RealPlayEx(long lLoginID, int nChannelId, int nStreamType) {
        // nStreamType is ignored, so main and extra stream give the same kind of handle with no
        // video data ever produced; the real call opens the chosen stream of the camera.
        SimulatedDevice d = device(lLoginID, "RealPlayEx");
        if (d == null) return 0;
        if (nChannelId < 0 || nChannelId >= d.channels() || d.channelStates[nChannelId] != 2) {
            fail(NET_OPEN_CHANNEL_ERROR);
            return 0;
        }
        return open(new Play(lLoginID, nChannelId, false, 0));
    }

    public static boolean StopRealPlayEx(long lRealHandle) {
        return close(lRealHandle);
    }

    public static long PlayBackByTimeEx(long lLoginID, int nChannelId, NET_TIME tmStart, NET_TIME tmEnd, Object cbDownLoadPos, Object fDownLoadDataCallBack) {
        SimulatedDevice d = device(lLoginID, "PlayBackByTimeEx");
        if (d == null) return 0;
        if (nChannelId < 0 || nChannelId >= d.channels()) {
            fail(NET_OPEN_CHANNEL_ERROR);
            return 0;
        }
        if (records(d, nChannelId, toDateTime(tmStart), toDateTime(tmEnd)).isEmpty()) {
            fail(NET_NO_RECORD_FOUND);
            return 0;
        }
        // cbDownLoadPos and fDownLoadDataCallBack are never called, and tmEnd serves only the
        // record check, so Play.now runs on past it. The real SDK delivers data and position
        // through those callbacks.
        return open(new Play(lLoginID, nChannelId, true, millis(toDateTime(tmStart))));
    }

    public static boolean StopPlayBack(long lPlayHandle) {
        return close(lPlayHandle);
    }

    public static boolean PausePlayBack(long lPlayHandle, boolean bPause) {
        Play play = plays.get(lPlayHandle);
        if (play == null) return fail(NET_INVALID_HANDLE);
        play.position = play.now();
        play.since = System.currentTimeMillis();
        play.paused = bPause;
        return true;
    }

    /** Doubles the play rate, up to 16 times. */
    public static boolean FastPlayBack(long lPlayHandle) {
        return changeRate(lPlayHandle, 2);
    }

    /** Halves the play rate, down to 1/16. */
    public static boolean SlowPlayBack(long lPlayHandle) {
        return changeRate(lPlayHandle, 0.5);
    }

    private static boolean changeRate(long handle, double factor) {
        Play play = plays.get(handle);
        if (play == null || !play.playback) return fail(NET_INVALID_HANDLE);
        if (play.rate * factor > 16 || play.rate * factor < 1.0 / 16) return fail(NET_ILLEGAL_PARAM);
        play.position = play.now();
        play.since = System.currentTimeMillis();
        play.rate *= factor;
        return true;
    }

    /** Shows the next frame (paused); bStop ends stepping. */
    public static boolean StepPlayBack(long lPlayHandle, boolean bStop) {
        Play play = plays.get(lPlayHandle);
        if (play == null || !play.playback) return fail(NET_INVALID_HANDLE);
        play.position = play.now() + (bStop ? 0 : 40);
        play.since = System.currentTimeMillis();
        play.paused = !bStop;
        return true;
    }

    public static boolean GetPlayBackOsdTime(long lPlayHandle, NET_TIME lpOsdTime, NET_TIME lpStartTime, NET_TIME lpEndTime) {
        Play play = plays.get(lPlayHandle);
        if (play == null || !play.playback) return fail(NET_INVALID_HANDLE);
        // Only lpOsdTime is filled; lpStartTime and lpEndTime keep what the caller put in, whereas
        // the real SDK also reports the current record's start and end there.
        setTime(lpOsdTime, LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(play.now()), ZoneId.systemDefault()));
        return true;
    }

    public static boolean OpenSound(long hPlayHandle) {
        return plays.containsKey(hPlayHandle) || fail(NET_INVALID_HANDLE);
    }

    public static boolean CloseSound() {
        return true;
    }

    /** Saves the stream into sFileName; the simulated stream has no pixels, only a header. */
    public static boolean SaveRealData(long lRealHandle, String sFileName) {
        Play play = plays.get(lRealHandle);
        if (play == null) return fail(NET_INVALID_HANDLE);
        try (FileOutputStream out = new FileOutputStream(sFileName)) {
            out.write("DHAV".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            return fail(NET_ILLEGAL_PARAM);
        }
        play.recordFile = sFileName;
        return true;
    }

    public static boolean StopSaveRealData(long lRealHandle) {
        Play play = plays.get(lRealHandle);
        if (play == null || play.recordFile == null) return fail(NET_INVALID_HANDLE);
        play.recordFile = null;
        return true;
    }

    public static long StartTalkEx(long lLoginID, Object pfcb) {
        if (device(lLoginID, "StartTalkEx") == null) return 0;
        // pfcb is never called, so no audio from the device arrives, unlike the real SDK, which
        // delivers talk audio through it.
        long handle = nextHandle.incrementAndGet();
        talks.put(handle, lLoginID);
        return handle;
    }

    public static boolean StopTalkEx(long lTalkHandle) {
        return talks.remove(lTalkHandle) != null || fail(NET_INVALID_HANDLE);
    }

    private static long open(Play play) {
        long handle = nextHandle.incrementAndGet();
        plays.put(handle, play);
        return handle;
    }

    private static boolean close(long handle) {
        return plays.remove(handle) != null || fail(NET_INVALID_HANDLE);
    }

    // endregion

    // region records, events, downloads

    /** Records of the channel overlapping [tmStart, tmEnd]; nFileArryCount gets their count. */
    public static boolean QueryRecordFile(long lLoginID, int nChannelId, int nInfoFileType, NET_TIME tmStart, NET_TIME tmEnd, String sLostFileCard, NET_RECORDFILE_INFO[] nFileArry, Integer nArryCountIn, int qType, boolean bTime) {
        SimulatedDevice d = device(lLoginID, "QueryRecordFile");
        if (d == null) return false;
        // nInfoFileType, sLostFileCard, qType and bTime are ignored, so every record type is
        // returned; the real SDK filters by the requested type.
        List<Object[]> found = records(d, nChannelId, toDateTime(tmStart), toDateTime(tmEnd));
        int count = Math.min(found.size(), nFileArry.length);
        for (int i = 0; i < count; i++) {
            NET_RECORDFILE_INFO info = nFileArry[i];
            LocalDateTime start = (LocalDateTime) found.get(i)[0];
            info.ch = nChannelId;
            setTime(info.starttime, start);
            setTime(info.endtime, (LocalDateTime) found.get(i)[1]);
            info.nRecordFileType = (int) found.get(i)[2];
            put(info.filename, "/mnt/dvr/" + start.toLocalDate() + "/" + nChannelId + ".dav");
        }
        setOut(nArryCountIn, count);
        return count > 0 || fail(NET_NO_RECORD_FOUND);
    }

    /** flag[day - 1] is 1 for every day of pTime's month that has records. */
    public static boolean QueryRecordStatus(long lLoginID, int nChanNel, int dwReserved, NET_TIME pTime, String szCardid, NET_RECORD_STATUS recordstatus, int nWaitTime) {
        SimulatedDevice d = device(lLoginID, "QueryRecordStatus");
        if (d == null) return false;
        LocalDate first = LocalDate.of((int) pTime.dwYear, (int) pTime.dwMonth, 1);
        // nChanNel is ignored: hasRecords takes only a date, so every channel shows the same days,
        // even one whose state makes records() return nothing. The real SDK reports the given
        // channel's month.
        for (int day = 1; day <= first.lengthOfMonth(); day++) {
            recordstatus.flag[day - 1] = (byte) (d.hasRecords(first.withDayOfMonth(day)) ? 1 : 0);
        }
        return true;
    }

    /**
     * nFileType 7: IVS events (MEDIAFILE_IVS_EVENT_PARAM), 3: face recognition
     * (MEDIAFILE_FACERECOGNITION_PARAM), 31: face detection (MEDIAFILE_FACE_DETECTION_PARAM).
     */
    public static long FindFileEx(long lLoginID, int nFileType, Object pQueryConditions, int dwWaitTime) {
        SimulatedDevice d = device(lLoginID, "FindFileEx");
        if (d == null) return 0;
        List<Object> found = new ArrayList<>();
        for (Object[] event : events(d, pQueryConditions)) {
            int channel = (int) event[0];
            LocalDateTime time = (LocalDateTime) event[1];
            int[] kind = (int[]) event[2];
            String picture = "/mnt/dvr/" + time.toLocalDate() + "/" + channel + "/" + time.toLocalTime() + ".jpg";
            if (nFileType == 7) {
                MEDIAFILE_IVS_EVENT_PARAM in = (MEDIAFILE_IVS_EVENT_PARAM) pQueryConditions;
                if (in.nRuleType != kind[2] || !contains(in.emIvsObject, in.nIvsObjectNum, kind[3])) continue;
                MEDIAFILE_IVS_EVENT_INFO info = new MEDIAFILE_IVS_EVENT_INFO();
                info.nChannelID = channel;
                setTime(info.stuStartTime, time);
                setTime(info.stuEndTime, time.plusSeconds(10));
                info.nRuleType = kind[2];
                info.nEventLists[0] = kind[2];
                info.emIvsObject = kind[3];
                put(info.szFilePath, picture);
                found.add(info);
            } else if (nFileType == 3) {
                MEDIAFILE_FACERECOGNITION_INFO info = new MEDIAFILE_FACERECOGNITION_INFO();
                info.nChannelId = channel;
                setTime(info.stTime, time);
                info.stuCandidatesEx[0].bySimilarity = 90;
                put(info.stuCandidatesEx[0].stPersonInfo.szPersonName, "Person " + (kind[1] + 1));
                put(info.stuCandidatesEx[0].stPersonInfo.szID, String.valueOf(1000 + kind[1]));
                info.stuFaceInfoObject.emSex = 1 + kind[1] % 2;
                info.stuFaceInfoObject.nAge = 30;
                put(info.stuGeneralInfo.szObjectUrls[0], picture.replace(".jpg", "_face.jpg"));
                put(info.stuGeneralInfo.szObjectUrls[1], picture.replace(".jpg", "_db.jpg"));
                put(info.stuGeneralInfo.szFilePath, picture);
                found.add(info);
            } else if (nFileType == 31) {
                MEDIAFILE_FACE_DETECTION_INFO info = new MEDIAFILE_FACE_DETECTION_INFO();
                info.ch = channel;
                setTime(info.starttime, time);
                info.emSex = 1 + kind[1] % 2;
                info.nAge = 30;
                put(info.szFaceObjectUrl, picture.replace(".jpg", "_face.jpg"));
                put(info.szFilePath, picture);
                found.add(info);
            } else {
                fail(NET_ILLEGAL_PARAM);
                return 0;
            }
        }
        if (found.isEmpty()) {
            fail(NET_NO_RECORD_FOUND);
            return 0;
        }
        long handle = nextHandle.incrementAndGet();
        finds.put(handle, found);
        return handle;
    }

    /** Copies the next results into the structures of szFileArry and returns their count. */
    public static int FindNextFileEx(long lFindHandle, int nType, Object[] szFileArry, int waittime) {
        List<Object> found = finds.get(lFindHandle);
        if (found == null) {
            fail(NET_INVALID_HANDLE);
            return -1;
        }
        int count = 0;
        while (count < szFileArry.length && !found.isEmpty()) {
            copy(found.remove(0), szFileArry[count++]);
        }
        return count;
    }

    public static boolean FindCloseEx(long lFindHandle) {
        return finds.remove(lFindHandle) != null || fail(NET_INVALID_HANDLE);
    }

    public static boolean StartFindSMDData(long lLoginID, NET_IN_START_FIND_SMD_DATA pstInParam, NET_OUT_START_FIND_SMD_DATA pstOutParam, int nWatiTime) {
        SimulatedDevice d = device(lLoginID, "StartFindSMDData");
        if (d == null) return false;
        NET_SMD_FIND_CONDITION condition = pstInParam.stuCondition;
        List<Object> found = new ArrayList<>();
        for (Object[] event : events(d, condition)) {
            int type = ((int[]) event[2])[3] == 2 ? 1 : 2;
            boolean wanted = false;
            for (int i = 0; i < condition.nSmdRecordTypeNum; i++) {
                wanted |= condition.emSmdRecordType[i] == type || condition.emSmdRecordType[i] == 3;
            }
            if (!wanted) continue;
            NET_SMD_DATA_INFO info = new NET_SMD_DATA_INFO();
            info.nChannel = (int) event[0];
            setTime(info.stuStartTime, (LocalDateTime) event[1]);
            setTime(info.stuEndTime, ((LocalDateTime) event[1]).plusSeconds(10));
            info.emSmdRecordType = type;
            found.add(info);
        }
        long token = nextHandle.incrementAndGet();
        finds.put(token, found);
        pstOutParam.dwToken = (int) token;
        pstOutParam.nTotalCount = found.size();
        return true;
    }

    public static boolean DoFindSMDData(long lLoginID, NET_IN_DO_FIND_SMD_DATA pstInParam, NET_OUT_DO_FIND_SMD_DATA pstOutParam, int nWaitTime) {
        List<Object> found = finds.get((long) pstInParam.dwToken);
        if (found == null) return fail(NET_INVALID_HANDLE);
        int count = 0;
        for (int i = pstInParam.nOffset; i < found.size() && count < Math.min(pstInParam.nCount, pstOutParam.pstuSmdInfo.length); i++) {
            copy(found.get(i), pstOutParam.pstuSmdInfo[count++]);
        }
        pstOutParam.nRetNum = count;
        return true;
    }

    public static boolean StopFindSMDData(long lLoginID, NET_IN_STOP_FIND_SMD_DATA pstInParam, Object pstOutParam, int nWatiTime) {
        return finds.remove((long) pstInParam.dwToken) != null || fail(NET_INVALID_HANDLE);
    }

    /** Writes the recorded part of the channel into szSavedFileName before returning the handle. */
    public static long DownloadByDataType(long lLoginID, NET_IN_DOWNLOAD_BY_DATA_TYPE pstInParam, Object pstOutParam, int nWaitTime) {
        SimulatedDevice d = device(lLoginID, "DownloadByDataType");
        if (d == null) return 0;
        if (records(d, pstInParam.nChannelID, toDateTime(pstInParam.stuStartTime), toDateTime(pstInParam.stuEndTime)).isEmpty()) {
            fail(NET_NO_RECORD_FOUND);
            return 0;
        }
        // The file gets 1024 zero bytes, not video, written before the call returns, and no
        // progress is reported; the real SDK downloads the span in the background after handing
        // back the handle.
        try (FileOutputStream out = new FileOutputStream(pstInParam.szSavedFileName)) {
            out.write(new byte[1024]);
        } catch (IOException e) {
            fail(NET_ILLEGAL_PARAM);
            return 0;
        }
        return nextHandle.incrementAndGet();
    }

    public static boolean StopDownload(long lFileHandle) {
        // Download handles are not tracked: any nonzero value succeeds, even one never returned or
        // already stopped, unlike the real SDK, which rejects an unknown handle.
        return lFileHandle != 0 || fail(NET_INVALID_HANDLE);
    }

    /** Copies a picture of the device (a generated JPEG) to pszFileDst. */
    public static boolean DownloadRemoteFile(long lLoginID, SDK_IN_DOWNLOAD_REMOTE_FILE pstInParam, Object pstOutParam, int nWaitTime) {
        SimulatedDevice d = device(lLoginID, "DownloadRemoteFile");
        if (d == null) return false;
        if (pstInParam.pszFileName == null || !pstInParam.pszFileName.startsWith("/mnt/dvr/")) return fail(NET_NO_RECORD_FOUND);
        File file = new File(pstInParam.pszFileDst);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Any name under /mnt/dvr/ is accepted and always gets channel 0's generated picture,
            // whatever the name, instead of the stored picture the real call fetches.
            out.write(jpeg(d, 0));
            return true;
        } catch (IOException e) {
            return fail(NET_ILLEGAL_PARAM);
        }
    }

    // endregion

    // region alarm and multibox outputs

    /** dwType 2: alarm outputs, 151: multibox outputs; one ALARM_CONTROL per entry of lpDataBuffer. */
    public static boolean QueryIOControlState(long lLoginID, int dwType, Object[] lpDataBuffer, Integer dwDataBufferSize, int dwWaitTime) {
        SimulatedDevice d = device(lLoginID, "QueryIOControlState");
        if (d == null) return false;
        int[] states = outputs(d, dwType);
        if (states == null) return false;
        int count = Math.min(states.length, lpDataBuffer.length);
        for (int i = 0; i < count; i++) {
            ((ALARM_CONTROL) lpDataBuffer[i]).index = (short) i;
            ((ALARM_CONTROL) lpDataBuffer[i]).state = (short) states[i];
        }
        setOut(dwDataBufferSize, count);
        return true;
    }

    public static boolean IOControl(long lLoginID, int dwlOType, Object[] lpInBuffer) {
        SimulatedDevice d = device(lLoginID, "IOControl");
        if (d == null) return false;
        int[] states = outputs(d, dwlOType);
        if (states == null) return false;
        for (Object o : lpInBuffer) {
            ALARM_CONTROL control = (ALARM_CONTROL) o;
            if (control.index < 0 || control.index >= states.length) return fail(NET_ILLEGAL_PARAM);
            states[control.index] = control.state;
        }
        return true;
    }

    private static int[] outputs(SimulatedDevice d, int type) {
        if (type == 2) return d.alarmOutputStates;
        if (type == 151) return d.multiboxOutputStates;
        fail(NET_ILLEGAL_PARAM);
        return null;
    }

    // endregion

    // region users, upgrade, push, search

    /** nOperateType 6: change the password of opParam's user (opParam: new, subParam: old). */
    public static boolean OperateUserInfoNew(long lLoginID, int nOperateType, Object opParam, Object subParam, int waittime) {
        SimulatedDevice d = device(lLoginID, "OperateUserInfoNew");
        if (d == null) return false;
        if (nOperateType != 6) return fail(NET_ILLEGAL_PARAM);
        USER_INFO_NEW newInfo = (USER_INFO_NEW) opParam;
        USER_INFO_NEW oldInfo = (USER_INFO_NEW) subParam;
        if (!d.user.equals(text(oldInfo.name)) || !d.password.equals(text(oldInfo.passWord))) return fail(NET_USER_FLASEPWD);
        String password = text(newInfo.passWord);
        if (password.length() < 8 || password.chars().allMatch(Character::isLetter) || password.chars().allMatch(Character::isDigit)) {
            return fail(NET_USER_PWD_NOT_STRONG);
        }
        d.password = password;
        return true;
    }

    public static boolean CheckCloudUpgrader(long lLoginID, NET_IN_CHECK_CLOUD_UPGRADER pstInParam, NET_OUT_CHECK_CLOUD_UPGRADER pstOutParam, int nWatiTime) {
        SimulatedDevice d = device(lLoginID, "CheckCloudUpgrader");
        if (d == null) return false;
        // pstInParam is ignored and no cloud service is asked: the answer comes only from
        // newFirmwareBuildTime set on the simulated device.
        put(pstOutParam.szOldVersion, d.softwareVersion);
        if (d.newFirmwareBuildTime == null) {
            pstOutParam.emState = 1;
            return true;
        }
        pstOutParam.emState = 2;
        pstOutParam.emPackageType = 1;
        put(pstOutParam.szNewVersion, d.newFirmwareBuildTime);
        put(pstOutParam.szBuildTime, d.newFirmwareBuildTime);
        put(pstOutParam.szPackageURL, "/upgrade/" + d.serial + ".bin");
        put(pstOutParam.szPackageID, d.serial + "-" + d.newFirmwareBuildTime.substring(0, 10));
        put(pstOutParam.szCheckSum, Integer.toHexString(d.newFirmwareBuildTime.hashCode()));
        return true;
    }

    public static boolean ExecuteCloudUpgrader(long lLoginID, NET_IN_EXECUTE_CLOUD_UPGRADER pstInParam, Object pstOutParam, int nWaitTime) {
        SimulatedDevice d = device(lLoginID, "ExecuteCloudUpgrader");
        if (d == null) return false;
        if (d.newFirmwareBuildTime == null || !d.newFirmwareBuildTime.equals(text(pstInParam.szNewVersion))) return fail(NET_ILLEGAL_PARAM);
        upgrades.put(lLoginID, new int[]{0});
        return true;
    }

    /** Each call moves the upgrade on: preparing, downloading (50, 100 %), updating, success. */
    public static boolean GetCloudUpgraderState(long lLoginID, Object pstInParam, NET_OUT_CLOUD_UPGRADER_STATE pstOutParam, int nWaitTime) {
        SimulatedDevice d = device(lLoginID, "GetCloudUpgraderState");
        if (d == null) return false;
        int[] step = upgrades.get(lLoginID);
        if (step == null) return fail(NET_ILLEGAL_PARAM);
        int[][] states = {{2, 0}, {3, 50}, {3, 100}, {5, 100}, {8, 100}};
        // The state moves one step per call, not with time; on a real device it changes as
        // download and flashing proceed, however often it is polled. From {2, 0}, five calls reach
        // {8, 100}.
        int[] state = states[Math.min(step[0]++, states.length - 1)];
        pstOutParam.emState = state[0];
        pstOutParam.nProgress = state[1];
        if (state[0] == 8 && d.newFirmwareBuildTime != null) {
            LocalDate date = LocalDate.parse(d.newFirmwareBuildTime.substring(0, 10));
            d.buildDate = (date.getYear() << 16) | (date.getMonthValue() << 8) | date.getDayOfMonth();
            d.newFirmwareBuildTime = null;
            upgrades.remove(lLoginID);
        }
        return true;
    }

    public static boolean SetMobilePushNotify(long lLoginID, NET_MOBILE_PUSH_NOTIFY pstuCfg, int waittime) {
        SimulatedDevice d = device(lLoginID, "SetMobilePushNotify");
        if (d == null) return false;
        if (pstuCfg.szRegisterID == null || pstuCfg.szRegisterID.isEmpty()) return fail(NET_ILLEGAL_PARAM);
        // Subscriptions are only stored; nothing here ever sends a push, while a real device
        // notifies the registered ID when the subscribed events occur.
        d.pushSubscriptions.put(pstuCfg.szRegisterID, pstuCfg.szEvents.clone());
        return true;
    }

    public static boolean DelMobilePushNotify(long lLoginID, String szRegisterID, int waittime) {
        SimulatedDevice d = device(lLoginID, "DelMobilePushNotify");
        if (d == null) return false;
        d.pushSubscriptions.remove(szRegisterID);
        return true;
    }

    /** Calls back once per registered device, as LAN search answers would. */
    public static long StartSearchDevices(CB_fSearchDevicesCB cbSearchDevices) {
        // Answers arrive synchronously on the caller's thread, all before the handle is returned,
        // and nHttpPort is always 80; with the real SDK the callback runs on an SDK thread as
        // answers come in after the call returns.
        for (SimulatedDevice d : SimulatedDevices.all()) {
            DEVICE_NET_INFO_EX info = new DEVICE_NET_INFO_EX();
            put(info.szIP, d.ip);
            info.nPort = d.port;
            info.nHttpPort = 80;
            put(info.szSerialNo, d.serial);
            put(info.szDeviceType, d.deviceType);
            put(info.szDetailType, d.deviceType);
            put(info.szDevSoftVersion, d.softwareVersion);
            info.wVideoInputCh = (short) d.channels();
            info.wAlarmInputCh = (short) d.alarmInputs;
            info.wAlarmOutputCh = (short) d.alarmOutputStates.length;
            cbSearchDevices.invoke(info);
        }
        return nextHandle.incrementAndGet();
    }

    public static boolean StopSearchDevices(long lSearchHandle) {
        return true;
    }

    // endregion

    // region helpers

    private static SimulatedDevice device(long loginId, String method) {
        SimulatedDevice d = SimulatedDevices.logins.get(loginId);
        if (d == null) {
            fail(NET_INVALID_HANDLE);
            return null;
        }
        if (method != null && d.denied.contains(method)) {
            fail(NET_NOT_AUTHORIZED);
            return null;
        }
        return d;
    }

    private static boolean fail(int error) {
        lastError = error;
        return false;
    }

    /** Records of one channel overlapping [from, to]: {start, end, record type}. */
    private static List<Object[]> records(SimulatedDevice d, int channel, LocalDateTime from, LocalDateTime to) {
        List<Object[]> found = new ArrayList<>();
        if (channel < 0 || channel >= d.channels() || d.channelStates[channel] == 4) return found;
        for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
            if (!d.hasRecords(day)) continue;
            for (int[] r : SimulatedDevice.DAY_RECORDS) {
                LocalDateTime start = day.atTime(r[0], r[1]);
                LocalDateTime end = day.atTime(r[2], r[3]);
                if (end.isAfter(from) && start.isBefore(to)) {
                    found.add(new Object[]{start, end, r[4]});
                }
            }
        }
        return found;
    }

    /** Events matching the channel and time fields of a query: {channel, time, {hour, minute, rule, object}}. */
    private static List<Object[]> events(SimulatedDevice d, Object query) {
        int channel = intField(query, "nChannelID", "nChannelId", "nChannel");
        NET_TIME start = (NET_TIME) field(query, "stuStartTime", "stStartTime");
        NET_TIME end = (NET_TIME) field(query, "stuEndTime", "stEndTime");
        LocalDateTime from = start == null ? d.now().minusDays(d.recordedDays) : toDateTime(start);
        LocalDateTime to = end == null ? d.now() : toDateTime(end);
        List<Object[]> found = new ArrayList<>();
        for (int ch = 0; ch < d.channels(); ch++) {
            if (channel >= 0 && ch != channel) continue;
            for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
                if (!d.hasRecords(day)) continue;
                for (int[] e : SimulatedDevice.DAY_EVENTS) {
                    LocalDateTime time = day.atTime(e[0], e[1]);
                    if (!time.isBefore(from) && !time.isAfter(to)) found.add(new Object[]{ch, time, e});
                }
            }
        }
        return found;
    }

    private static boolean contains(int[] values, int count, int value) {
        for (int i = 0; i < count && i < values.length; i++) {
            if (values[i] == value || values[i] == 0) return true;
        }
        return count == 0;
    }

    private static byte[] jpeg(SimulatedDevice d, int channel) {
        BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((channel * 0.17f + Math.abs(d.serial.hashCode()) % 100 / 100f) % 1f, 0.5f, 0.8f));
        g.fillRect(0, 0, 320, 240);
        // one dark bar per channel number (no text: a headless VM may have no fonts)
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i <= channel; i++) g.fillRect(10 + i * 12, 10, 8, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String text(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    private static String json(char[] chars) {
        int end = 0;
        while (end < chars.length && chars[end] != 0) end++;
        return new String(chars, 0, end);
    }

    static void put(byte[] target, String value) {
        java.util.Arrays.fill(target, (byte) 0);
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }

    private static LocalDateTime toDateTime(NET_TIME t) {
        return LocalDateTime.of((int) t.dwYear, (int) t.dwMonth, (int) t.dwDay, (int) t.dwHour, (int) t.dwMinute, (int) t.dwSecond);
    }

    private static void setTime(NET_TIME t, LocalDateTime time) {
        t.dwYear = time.getYear();
        t.dwMonth = time.getMonthValue();
        t.dwDay = time.getDayOfMonth();
        t.dwHour = time.getHour();
        t.dwMinute = time.getMinute();
        t.dwSecond = time.getSecond();
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Object field(Object o, String... names) {
        for (String name : names) {
            try {
                return o.getClass().getField(name).get(o);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return null;
    }

    private static int intField(Object o, String... names) {
        Object value = field(o, names);
        return value == null ? -1 : (Integer) value;
    }

    /** Copies the public fields of one structure into another of the same class, as the natives fill out-structures. */
    private static void copy(Object from, Object to) {
        for (Field f : from.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) continue;
            try {
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The natives write results through Integer out-parameters. A cached box (Integer.valueOf of a
     * small value) is shared by the whole VM, so it is left alone; only boxes of their own are written.
     */
    private static void setOut(Integer box, int value) {
        if (box == null || box == Integer.valueOf(box.intValue())) return;
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field unsafeField = unsafeClass.getDeclaredField("theUnsafe");
            unsafeField.setAccessible(true);
            Object unsafe = unsafeField.get(null);
            long offset = (Long) unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, Integer.class.getDeclaredField("value"));
            unsafeClass.getMethod("putInt", Object.class, long.class, int.class).invoke(unsafe, box, offset, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion
}
