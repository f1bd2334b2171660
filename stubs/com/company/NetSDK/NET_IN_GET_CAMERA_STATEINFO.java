package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_GET_CAMERA_STATEINFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_GET_CAMERA_STATEINFO {
    /** true: all channels; otherwise the first nValidNum of nChannels */
    public boolean bGetAllFlag;
    public int nValidNum;
    public int[] nChannels = new int[1024];
}
