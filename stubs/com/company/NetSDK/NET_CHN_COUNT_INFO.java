package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_CHN_COUNT_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_CHN_COUNT_INFO {
    public int nMaxTotal, nCurTotal, nMaxLocal, nCurLocal, nMaxRemote, nCurRemote;
}
