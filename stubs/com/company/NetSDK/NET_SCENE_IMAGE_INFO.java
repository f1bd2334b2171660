package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_SCENE_IMAGE_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_SCENE_IMAGE_INFO {
    public byte[] szFilePath = new byte[260];
}
