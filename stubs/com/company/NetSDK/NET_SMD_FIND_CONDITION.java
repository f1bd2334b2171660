package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_SMD_FIND_CONDITION (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_SMD_FIND_CONDITION {
    public int nChannel;
    public NET_TIME stuStartTime, stuEndTime;
    public int nSmdRecordTypeNum;
    /** 1 people, 2 vehicle, 3 people and vehicle */
    public int[] emSmdRecordType = new int[8];
    public int emOrder;
}
