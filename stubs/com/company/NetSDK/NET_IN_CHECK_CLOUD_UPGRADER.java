package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_CHECK_CLOUD_UPGRADER (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_CHECK_CLOUD_UPGRADER {
    public byte[] szSN = new byte[64];
    public byte[] szCurVersion = new byte[64];
}
