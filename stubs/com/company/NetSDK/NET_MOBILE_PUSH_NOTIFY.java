package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure NET_MOBILE_PUSH_NOTIFY (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class NET_MOBILE_PUSH_NOTIFY {
    public String szRegisterID;
    public String szDevID;
    /** "Code" or "Code:channel" entries the phone is subscribed to */
    public String[] szEvents = new String[0];
}
