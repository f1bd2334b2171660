package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_VIDEO_FORMAT (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class CFG_VIDEO_FORMAT {
    /** 0 MPEG4, ... 7 H.264, 8 H.265 (bit number in NET_STREAM_CFG_CAPS.dwEncodeModeMask) */
    public int emCompression;
    public int emProfile;
    public int nWidth, nHeight;
    public float nFrameRate;
    public int nIFrameInterval;
    /** 0 CBR, 1 VBR */
    public int emBitRateControl;
    public int emImageQuality;
    public int nBitRate;
}
