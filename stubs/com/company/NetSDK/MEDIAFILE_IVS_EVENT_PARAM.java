package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_IVS_EVENT_PARAM (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_IVS_EVENT_PARAM {
    public NET_TIME stuStartTime, stuEndTime;
    public int nChannelID;
    public int nFlagCount;
    public int[] emFlagLists = new int[64];
    public int nRuleType;
    public int nIvsObjectNum;
    public int[] emIvsObject = new int[16];
}
