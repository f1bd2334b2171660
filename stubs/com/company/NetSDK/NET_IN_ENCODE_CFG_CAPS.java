package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_IN_ENCODE_CFG_CAPS (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_IN_ENCODE_CFG_CAPS {
    public int nChannelId;
    public int nStreamType;
    /** the channel's current "Encode" configuration as packed by PacketData */
    public String pchEncodeJson;
}
