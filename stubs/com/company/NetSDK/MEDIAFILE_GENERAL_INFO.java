package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_GENERAL_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_GENERAL_INFO {
    /** [0] face picture, [1] database picture */
    public byte[][] szObjectUrls = new byte[8][128];
    public byte[] szFilePath = new byte[260];
}
