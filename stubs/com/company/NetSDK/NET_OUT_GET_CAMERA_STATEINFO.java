package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_GET_CAMERA_STATEINFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_GET_CAMERA_STATEINFO {
    public int nMaxNum;
    public int nValidNum;
    public NET_CAMERA_STATE_INFO[] pCameraStateInfo;

    public NET_OUT_GET_CAMERA_STATEINFO(int maxNum) {
        nMaxNum = maxNum;
        pCameraStateInfo = new NET_CAMERA_STATE_INFO[maxNum];
        for (int i = 0; i < maxNum; i++) pCameraStateInfo[i] = new NET_CAMERA_STATE_INFO();
    }
}
