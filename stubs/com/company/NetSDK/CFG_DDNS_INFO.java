package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure CFG_DDNS_INFO (the real one is filled by native code):
 * the dynamic DNS settings that the app shows; the simulated device in INetSDK fills it.
 */
public class CFG_DDNS_INFO {
    public boolean bEnable;
    public String szDomainName = "";
    public String szAddress = "";
}
