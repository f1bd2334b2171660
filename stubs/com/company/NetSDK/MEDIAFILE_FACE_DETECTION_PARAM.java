package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_FACE_DETECTION_PARAM (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_FACE_DETECTION_PARAM {
    public int nChannelID;
    public NET_TIME stuStartTime, stuEndTime;
    public int emPicType;
    public int emSex;
    public boolean bAgeEnable;
    public int[] nAgeRange = new int[2];
    public int emBeard, emGlasses, emMask;
}
