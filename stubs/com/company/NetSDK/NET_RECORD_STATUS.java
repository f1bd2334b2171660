package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_RECORD_STATUS (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_RECORD_STATUS {
    /** flag[day - 1] != 0 when the day of the month has records */
    public byte[] flag = new byte[32];
}
