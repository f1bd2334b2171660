package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_FACE_DETECTION_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_FACE_DETECTION_INFO {
    public int ch;
    public NET_TIME starttime = new NET_TIME();
    public int emSex, nAge, emBeard, emGlasses, emMask;
    public byte[] szFilePath = new byte[260];
    public byte[] szFaceObjectUrl = new byte[260];
    public NET_SCENE_IMAGE_INFO stuSceneImage = new NET_SCENE_IMAGE_INFO();
}
