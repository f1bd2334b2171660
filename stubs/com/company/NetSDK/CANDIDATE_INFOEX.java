package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CANDIDATE_INFOEX (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class CANDIDATE_INFOEX {
    public FACERECOGNITION_PERSON_INFOEX stPersonInfo = new FACERECOGNITION_PERSON_INFOEX();
    public byte bySimilarity;
}
