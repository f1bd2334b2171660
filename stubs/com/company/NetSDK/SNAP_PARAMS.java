package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure SNAP_PARAMS (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class SNAP_PARAMS {
    public int Channel, Quality, ImageSize, mode, InterSnap, CmdSerial;
}
