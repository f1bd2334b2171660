package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_RECORDFILE_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_RECORDFILE_INFO {
    public int ch;
    public byte[] filename = new byte[124];
    public int size;
    public NET_TIME starttime = new NET_TIME(), endtime = new NET_TIME();
    /** 0 regular, 1 alarm, 2 motion detection */
    public int nRecordFileType;
}
