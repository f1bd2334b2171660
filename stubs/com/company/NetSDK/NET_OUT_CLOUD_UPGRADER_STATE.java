package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_CLOUD_UPGRADER_STATE (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_CLOUD_UPGRADER_STATE {
    /** FirmwareUpdateState codes: 2 preparing, 3 downloading, 5 updating, 8 success, 4/6/7 failures */
    public int emState;
    public int nProgress;
}
