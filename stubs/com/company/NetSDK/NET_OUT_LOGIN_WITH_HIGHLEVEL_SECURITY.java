package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY {
    public NET_DEVICEINFO_Ex stuDeviceInfo = new NET_DEVICEINFO_Ex();
    public int nError;
}
