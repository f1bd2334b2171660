package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_MEDIA_QUERY_FILE (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_MEDIA_QUERY_FILE {
    public int nChannelID;
    public NET_TIME stuStartTime = new NET_TIME(), stuEndTime = new NET_TIME();
    public int[] nEventLists = new int[256];
    public byte[] szFilePath = new byte[260];
}
