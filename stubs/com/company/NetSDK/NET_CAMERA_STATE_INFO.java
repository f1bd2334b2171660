package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_CAMERA_STATE_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_CAMERA_STATE_INFO {
    public int nChannel;
    /** 0 unknown, 1 connecting, 2 connected, 3 disconnected, 4 empty, 5 disabled */
    public int emConnectionState;
}
