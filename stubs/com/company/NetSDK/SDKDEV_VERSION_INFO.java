package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure SDKDEV_VERSION_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class SDKDEV_VERSION_INFO {
    public byte[] szDevSerialNo = new byte[48];
    public byte[] szSoftWareVersion = new byte[64];
    public byte[] szDevType = new byte[32];
    /** year << 16 | month << 8 | day */
    public int dwSoftwareBuildDate;
}
