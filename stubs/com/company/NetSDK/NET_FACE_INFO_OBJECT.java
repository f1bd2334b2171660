package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_FACE_INFO_OBJECT (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_FACE_INFO_OBJECT {
    public int emSex, nAge, emBeard, emGlasses, emMask;
}
