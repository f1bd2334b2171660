package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure DEVICE_NET_INFO_EX (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class DEVICE_NET_INFO_EX {
    public int iIPVersion;
    public byte[] szIP = new byte[64];
    public int nPort;
    public byte[] szSubmask = new byte[64];
    public byte[] szGateway = new byte[64];
    public byte[] szMac = new byte[40];
    public byte[] szDeviceType = new byte[32];
    public byte byManuFactory;
    public byte byDefinition;
    public boolean bDhcpEn;
    public byte[] verifyData = new byte[88];
    public byte[] szSerialNo = new byte[48];
    public byte[] szDevSoftVersion = new byte[128];
    public byte[] szDetailType = new byte[32];
    public byte[] szVendor = new byte[128];
    public byte[] szDevName = new byte[64];
    public byte[] szUserName = new byte[16];
    public byte[] szPassWord = new byte[16];
    public int nHttpPort;
    public short wVideoInputCh, wVideoOutputCh, wRemoteVideoInputCh, wAlarmInputCh, wAlarmOutputCh;
}
