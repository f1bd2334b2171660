package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK callback interface CB_fHaveReConnect. Called when a lost login is back.
 */
public interface CB_fHaveReConnect {
    void invoke(long lLoginID, String pchDVRIP, int nDVRPort);
}
