package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_EXALARM_CHANNEL (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_EXALARM_CHANNEL {
    /** number of the multibox (alarm extension box) the channel belongs to */
    public int nExAlarmBoxNum;
    public int nChannelNum;
}
