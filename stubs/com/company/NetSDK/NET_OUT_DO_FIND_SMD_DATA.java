package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_OUT_DO_FIND_SMD_DATA (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_OUT_DO_FIND_SMD_DATA {
    public int nRetNum;
    public NET_SMD_DATA_INFO[] pstuSmdInfo;

    public NET_OUT_DO_FIND_SMD_DATA(int maxNum) {
        pstuSmdInfo = new NET_SMD_DATA_INFO[maxNum];
        for (int i = 0; i < maxNum; i++) pstuSmdInfo[i] = new NET_SMD_DATA_INFO();
    }
}
