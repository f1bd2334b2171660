package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_RESOLUTION_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class CFG_RESOLUTION_INFO {
    public int snWidth, snHight;

    public CFG_RESOLUTION_INFO() {}

    public CFG_RESOLUTION_INFO(int width, int height) { snWidth = width; snHight = height; }
}
