package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure USER_INFO_NEW (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class USER_INFO_NEW {
    public byte[] name = new byte[128];
    public byte[] passWord = new byte[128];
}
