package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_DEVICEINFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_DEVICEINFO {
    public byte[] sSerialNumber = new byte[48];
    public byte byAlarmInPortNum, byAlarmOutPortNum, byDiskNum, byChanNum;
}
