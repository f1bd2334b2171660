package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure AV_CFG_VideoColor (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class AV_CFG_VideoColor {
    public int nBrightness, nContrast, nSaturation, nHue;
}
