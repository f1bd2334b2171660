package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_ENCODE_CFG_CAPS (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_ENCODE_CFG_CAPS {
    public NET_STREAM_CFG_CAPS[] stuMainFormatCaps = { new NET_STREAM_CFG_CAPS(), new NET_STREAM_CFG_CAPS(), new NET_STREAM_CFG_CAPS() };
    public NET_STREAM_CFG_CAPS[] stuExtraFormatCaps = { new NET_STREAM_CFG_CAPS(), new NET_STREAM_CFG_CAPS(), new NET_STREAM_CFG_CAPS() };
}
