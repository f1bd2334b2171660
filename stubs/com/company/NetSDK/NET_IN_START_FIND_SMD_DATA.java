package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_START_FIND_SMD_DATA (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_START_FIND_SMD_DATA {
    public NET_SMD_FIND_CONDITION stuCondition = new NET_SMD_FIND_CONDITION();
}
