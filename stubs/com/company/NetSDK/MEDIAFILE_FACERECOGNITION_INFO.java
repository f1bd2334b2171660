package com.company.NetSDK;

/**
 * Stand-in for the vendor NetSDK structure MEDIAFILE_FACERECOGNITION_INFO (the real one is filled by native code):
 * only the fields the app and DahuaDevice read and write; the simulated device in INetSDK fills it.
 */
public class MEDIAFILE_FACERECOGNITION_INFO {
    public int nChannelId;
    public NET_TIME stTime = new NET_TIME();
    public CANDIDATE_INFOEX[] stuCandidatesEx = { new CANDIDATE_INFOEX() };
    public NET_FACE_INFO_OBJECT stuFaceInfoObject = new NET_FACE_INFO_OBJECT();
    public MEDIAFILE_GENERAL_INFO stuGeneralInfo = new MEDIAFILE_GENERAL_INFO();
}
