package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure AV_CFG_ChannelVideoColor (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class AV_CFG_ChannelVideoColor {
    /** one colour setting per time section */
    public int nColorNum;
    public AV_CFG_VideoColor[] stuColor = new AV_CFG_VideoColor[24];

    public AV_CFG_ChannelVideoColor() {
        for (int i = 0; i < stuColor.length; i++) stuColor[i] = new AV_CFG_VideoColor();
    }
}
