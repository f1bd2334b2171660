package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_FACERECOGNITION_PARAM (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_FACERECOGNITION_PARAM {
    public NET_TIME stStartTime, stEndTime;
    public int nChannelId;
    public boolean abPersonInfoEx;
    public FACERECOGNITION_PERSON_INFOEX stPersonInfoEx = new FACERECOGNITION_PERSON_INFOEX();
    public boolean bSimilaryRangeEnable;
    public int[] nSimilaryRange = new int[2];
}
