package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_EXECUTE_CLOUD_UPGRADER (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_EXECUTE_CLOUD_UPGRADER {
    public byte[] szNewVersion = new byte[64];
    public byte[] szPackageURL = new byte[1024];
    public byte[] szPackageID = new byte[64];
}
