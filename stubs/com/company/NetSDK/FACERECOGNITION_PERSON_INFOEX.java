package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure FACERECOGNITION_PERSON_INFOEX (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class FACERECOGNITION_PERSON_INFOEX {
    public byte[] szPersonName = new byte[64];
    public byte[] szID = new byte[32];
    public byte bySex;
    public boolean bAgeEnable;
    public int[] nAgeRange = new int[2];
    public int emBeard;
    public byte byGlasses;
    public int emMask;
}
