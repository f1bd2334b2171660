package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_STREAM_CFG_CAPS (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_STREAM_CFG_CAPS {
    public int dwEncodeModeMask;
    public byte[] bH264ProfileRank = new byte[4];
    public CFG_RESOLUTION_INFO[] stuResolutionTypes = new CFG_RESOLUTION_INFO[0];
    public int nFPSMax;
    public int nMinBitRateOptions, nMaxBitRateOptions;
    public int nAudioCompressionTypeNum;
    public int[] nAudioCompressionTypes = new int[16];
}
