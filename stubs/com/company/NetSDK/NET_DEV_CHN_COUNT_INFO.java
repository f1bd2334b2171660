package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_DEV_CHN_COUNT_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_DEV_CHN_COUNT_INFO {
    public NET_CHN_COUNT_INFO stuVideoIn = new NET_CHN_COUNT_INFO();
    public NET_CHN_COUNT_INFO stuVideoOut = new NET_CHN_COUNT_INFO();
}
