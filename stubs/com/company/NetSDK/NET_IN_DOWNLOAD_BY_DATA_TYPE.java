package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_DOWNLOAD_BY_DATA_TYPE (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_DOWNLOAD_BY_DATA_TYPE {
    public int nChannelID;
    public NET_TIME stuStartTime, stuEndTime;
    public String szSavedFileName;
}
