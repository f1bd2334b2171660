package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_EXALARMCHANNELS (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_EXALARMCHANNELS {
    public int nExAlarmInCount, nExAlarmOutCount;
    public NET_EXALARM_CHANNEL[] stuExAlarmInInfo = new NET_EXALARM_CHANNEL[0];
    public NET_EXALARM_CHANNEL[] stuExAlarmOutInfo = new NET_EXALARM_CHANNEL[0];
}
