package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure ALARM_CONTROL (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class ALARM_CONTROL {
    public short index;
    /** 1 on, 0 off */
    public short state;
}
