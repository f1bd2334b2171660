package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_MEDIA_QUERY_FILE (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_MEDIA_QUERY_FILE {
    public int nMediaType;
    public int nFalgCount;
    public int[] emFalgLists = new int[128];
    public int emResultOrder;
    public int nChannelID;
    public NET_TIME stuStartTime, stuEndTime;
    public int nEventCount;
    public int[] nEventLists = new int[256];
}
