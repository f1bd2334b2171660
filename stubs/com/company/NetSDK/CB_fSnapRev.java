package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK callback interface CB_fSnapRev. Delivers a JPEG asked for with SnapPictureEx, tagged with the request's CmdSerial.
 */
public interface CB_fSnapRev {
    void invoke(long lLoginID, byte[] pBuf, int RevLen, int EncodeType, int CmdSerial);
}
