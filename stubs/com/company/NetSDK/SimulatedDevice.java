package com.company.NetSDK;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the vendor NetSDK (no vendor counterpart): one simulated recorder or
 * camera answering the INetSDK calls. Tests build it through SimulatedDevices.add and may change
 * any field before or between calls; every set made through INetSDK is kept here, so the next get
 * returns it.
 */
public class SimulatedDevice {
    public String ip;
    public int port;
    public String user;
    public String password;
    public String serial;
    public String deviceType = "MHDX 1116";
    /** The app accepts only firmware whose version contains "IB". */
    public String softwareVersion = "V4.001.IB00001.0.R";
    /** year << 16 | month << 8 | day */
    public int buildDate = (2023 << 16) | (6 << 8) | 15;
    public final List<String> channelNames = new ArrayList<>();
    /** per channel: 2 connected, 3 disconnected, 4 empty (see NET_CAMERA_STATE_INFO) */
    public int[] channelStates;
    public int remoteChannels;
    public int alarmInputs = 4;
    public int[] alarmOutputStates = new int[3];
    /** multiboxes (alarm extension boxes), each with MULTIBOX_INPUTS inputs and MULTIBOX_OUTPUTS outputs */
    public int multiboxes;
    public int[] multiboxOutputStates = new int[0];
    public final List<NET_DEV_DISKSTATE> disks = new ArrayList<>();
    /** configs by name ("Encode", "VideoColor", "NTP", "DVRIP", "Web", "RTSP", "Network", "DDNS"), one per channel (-1: device) */
    public final Map<String, Map<Integer, Object>> configs = new HashMap<>();
    /** device clock minus phone clock, in ms */
    public long clockOffset;
    /** build time of the firmware offered by the cloud upgrader, "yyyy-MM-dd HH:mm:ss"; null: none */
    public String newFirmwareBuildTime;
    /** push registrations: register id to subscribed events */
    public final Map<String, String[]> pushSubscriptions = new HashMap<>();
    /** names of INetSDK methods this user may not call (answered with NET_NOT_AUTHORIZED) */
    public final List<String> denied = new ArrayList<>();
    /** P2P: reachable through the P2P server; relayed instead of direct */
    public boolean p2pOnline = true;
    public boolean p2pRelay;
    /** days back from today that have records and events */
    public int recordedDays = 7;

    public static final int MULTIBOX_INPUTS = 6;
    public static final int MULTIBOX_OUTPUTS = 6;

    public SimulatedDevice(String ip, int port, String user, String password, String serial, int channels) {
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.password = password;
        this.serial = serial;
        channelStates = new int[channels];
        for (int i = 0; i < channels; i++) {
            channelNames.add("Camera " + (i + 1));
            channelStates[i] = 2;
            putConfig("Encode", i, defaultEncode(i));
            putConfig("VideoColor", i, defaultColor());
        }
        NET_DEV_DISKSTATE disk = new NET_DEV_DISKSTATE();
        disk.dwVolume = 1907729;
        disk.dwFreeSpace = 523001;
        disk.dwStatus = 1;
        System.arraycopy("HDD 2TB".getBytes(), 0, disk.szModel, 0, 7);
        disks.add(disk);
        CFG_NTP_INFO ntp = new CFG_NTP_INFO();
        ntp.emTimeZone = 22;
        putConfig("NTP", -1, ntp);
        CFG_DVRIP_INFO dvrip = new CFG_DVRIP_INFO();
        dvrip.nTcpPort = port;
        dvrip.nMaxConnections = 10;
        putConfig("DVRIP", -1, dvrip);
        CFG_WEB_INFO web = new CFG_WEB_INFO();
        web.nPort = 80;
        web.nHttpsPort = 443;
        putConfig("Web", -1, web);
        CFG_RTSP_INFO rtsp = new CFG_RTSP_INFO();
        rtsp.nPort = 554;
        putConfig("RTSP", -1, rtsp);
        CFG_NETWORK_INFO network = new CFG_NETWORK_INFO();
        network.szIP = ip;
        network.szSubnetMask = "255.255.255.0";
        network.szDefGateway = ip.substring(0, ip.lastIndexOf('.') + 1) + "1";
        network.szDnsServers = new String[]{network.szDefGateway, ""};
        putConfig("Network", -1, network);
        putConfig("DDNS", -1, new CFG_DDNS_INFO());
    }

    public SimulatedDevice alarms(int inputs, int outputs) {
        alarmInputs = inputs;
        alarmOutputStates = new int[outputs];
        return this;
    }

    public SimulatedDevice multiboxes(int count) {
        multiboxes = count;
        multiboxOutputStates = new int[count * MULTIBOX_OUTPUTS];
        return this;
    }

    public int channels() {
        return channelStates.length;
    }

    public Object getConfig(String name, int channel) {
        Map<Integer, Object> byChannel = configs.get(name);
        return byChannel == null ? null : byChannel.get(channel);
    }

    public void putConfig(String name, int channel, Object value) {
        configs.computeIfAbsent(name, k -> new HashMap<>()).put(channel, value);
    }

    public LocalDateTime now() {
        return LocalDateTime.now().plusNanos(clockOffset * 1_000_000L);
    }

    /** One recorded day: [start hour, start minute, end hour, end minute, record type]. */
    static final int[][] DAY_RECORDS = {
            {0, 0, 6, 0, 0}, {8, 0, 8, 30, 2}, {12, 0, 18, 0, 0}, {20, 0, 20, 10, 1}
    };

    /** One day of events: [hour, minute, rule type (IVS), object type (IVS/SMD)]; rule 2 cross line, 3 cross region. */
    static final int[][] DAY_EVENTS = {
            {9, 15, 2, 2}, {10, 30, 3, 3}, {16, 45, 2, 3}
    };

    boolean hasRecords(LocalDate day) {
        LocalDate today = now().toLocalDate();
        return !day.isAfter(today) && day.isAfter(today.minusDays(recordedDays));
    }

    private static CFG_ENCODE_INFO defaultEncode(int channel) {
        CFG_ENCODE_INFO info = new CFG_ENCODE_INFO();
        info.nChannelID = channel;
        for (CFG_VIDEOENC_OPT main : info.stuMainStream) {
            main.stuVideoFormat.emCompression = 7;
            main.stuVideoFormat.emProfile = 2;
            main.stuVideoFormat.nWidth = 1920;
            main.stuVideoFormat.nHeight = 1080;
            main.stuVideoFormat.nFrameRate = 15;
            main.stuVideoFormat.nIFrameInterval = 30;
            main.stuVideoFormat.emBitRateControl = 0;
            main.stuVideoFormat.emImageQuality = 4;
            main.stuVideoFormat.nBitRate = 2048;
        }
        for (CFG_VIDEOENC_OPT extra : info.stuExtraStream) {
            extra.stuVideoFormat.emCompression = 7;
            extra.stuVideoFormat.emProfile = 2;
            extra.stuVideoFormat.nWidth = 704;
            extra.stuVideoFormat.nHeight = 480;
            extra.stuVideoFormat.nFrameRate = 10;
            extra.stuVideoFormat.nIFrameInterval = 20;
            extra.stuVideoFormat.emImageQuality = 4;
            extra.stuVideoFormat.nBitRate = 512;
        }
        return info;
    }

    private static AV_CFG_ChannelVideoColor defaultColor() {
        AV_CFG_ChannelVideoColor color = new AV_CFG_ChannelVideoColor();
        color.nColorNum = 2;
        for (int i = 0; i < color.nColorNum; i++) {
            color.stuColor[i].nBrightness = 50;
            color.stuColor[i].nContrast = 50;
            color.stuColor[i].nSaturation = 50;
            color.stuColor[i].nHue = 50;
        }
        return color;
    }
}
