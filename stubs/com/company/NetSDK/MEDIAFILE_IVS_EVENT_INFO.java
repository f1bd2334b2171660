package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_IVS_EVENT_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_IVS_EVENT_INFO {
    public int nChannelID;
    public NET_TIME stuStartTime = new NET_TIME(), stuEndTime = new NET_TIME();
    public int nRuleType;
    public int[] nEventLists = new int[256];
    public int emIvsObject;
    public byte[] szFilePath = new byte[260];
}
