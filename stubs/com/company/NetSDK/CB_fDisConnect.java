package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK callback interface CB_fDisConnect. Called when a login loses its device.
 */
public interface CB_fDisConnect {
    void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
