package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_DEV_DISKSTATE (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_DEV_DISKSTATE {
    /** capacity and free space in MB */
    public long dwVolume, dwFreeSpace;
    /** 0 hibernation, 1 active, 2 malfunction, 3 initializing */
    public int dwStatus;
    /** 0 read/write, 1 read only, 2 backup, 3 redundant, 4 snapshot */
    public int nOperationType;
    public byte[] szModel = new byte[64];
}
