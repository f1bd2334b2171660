package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_CHECK_CLOUD_UPGRADER (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_CHECK_CLOUD_UPGRADER {
    /** 1 no update, 2 update available */
    public int emState;
    public int emPackageType;
    public byte[] szOldVersion = new byte[64];
    /** "yyyy-MM-dd HH:mm:ss" build time of the new firmware */
    public byte[] szNewVersion = new byte[64];
    public byte[] szAttention = new byte[2048];
    public byte[] szPackageURL = new byte[1024];
    public byte[] szPackageID = new byte[64];
    public byte[] szCheckSum = new byte[64];
    public byte[] szBuildTime = new byte[64];
}
