package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK callback interface CB_fSearchDevicesCB. Called once per device answering a LAN search.
 */
public interface CB_fSearchDevicesCB {
    void invoke(DEVICE_NET_INFO_EX pDevNetInfo);
}
