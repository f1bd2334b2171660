package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure SDK_IN_DOWNLOAD_REMOTE_FILE (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class SDK_IN_DOWNLOAD_REMOTE_FILE {
    /** path of the file on the device */
    public String pszFileName;
    /** local destination */
    public String pszFileDst;
}
