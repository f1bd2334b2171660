package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_NTP_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class CFG_NTP_INFO {
    public boolean bEnable;
    public int emTimeZone;
}
