package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_NETWORK_INFO (the real one is filled by native code):
 * the wired interface's IPv4 settings that the app shows; the simulated device in INetSDK fills it.
 */
public class CFG_NETWORK_INFO {
    public boolean bDhcpEnable;
    public String szIP = "";
    public String szSubnetMask = "";
    public String szDefGateway = "";
    public String[] szDnsServers = new String[2];
}
