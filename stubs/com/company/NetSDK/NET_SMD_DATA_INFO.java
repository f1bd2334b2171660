package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_SMD_DATA_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_SMD_DATA_INFO {
    public int nChannel;
    public NET_TIME stuStartTime = new NET_TIME(), stuEndTime = new NET_TIME();
    public int emSmdRecordType;
}
