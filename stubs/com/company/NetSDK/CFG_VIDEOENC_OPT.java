package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_VIDEOENC_OPT (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class CFG_VIDEOENC_OPT {
    public boolean bVideoEnable = true;
    public boolean bAudioEnable;
    public CFG_VIDEO_FORMAT stuVideoFormat = new CFG_VIDEO_FORMAT();
}
