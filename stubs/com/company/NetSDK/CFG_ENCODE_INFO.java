package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_ENCODE_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class CFG_ENCODE_INFO {
    public int nChannelID;
    public CFG_VIDEOENC_OPT[] stuMainStream = { new CFG_VIDEOENC_OPT(), new CFG_VIDEOENC_OPT(), new CFG_VIDEOENC_OPT() };
    public CFG_VIDEOENC_OPT[] stuExtraStream = { new CFG_VIDEOENC_OPT(), new CFG_VIDEOENC_OPT(), new CFG_VIDEOENC_OPT() };
}
