/*
 * Holds one lane-departure alarm event as plain public fields. Every reference field is given its
 * buffer or nested object when the object is built, so a new instance has no null fields to fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 车道偏离报警信息
 * 
 */
public class DEV_EVENT_LANEDEPARTURE_WARNNING_INFO implements Serializable {
    private static final long serialVersionUID = 1L;
	/*
	 * 事件名称
	 */
	public byte[] szName; 
	/*
	 * 通道号
	 */
	public int nChannelID;
	/*
	 * 事件ID
	 */
	public int nEventID;
	/*
	 * 事件动作,0:脉冲,1:开始,2:结束
	 */
	public int nAction;
	/*
	 * UTC 时间 
	 */
	public NET_TIME_EX UTC = new NET_TIME_EX(); 
	/*
	 * 车道偏离状态(DepartureStatus,0表示未报警,1表示报警)
	 */
	public int nDepartureStatus;
	/*
	 * 车道线与正前方的夹角,单位:弧度
	 */
	public float fDepartureAngle; 
	/*
	 * 车道线与车中心偏离的距离,单位:像素(255表示出错)
	 */
	public float fDepartureDistance; 
	/*
	 * 事件发生的GPS信息
	 */
	public NET_GPS_STATUS_INFO stuGPSStatusInfo = new NET_GPS_STATUS_INFO();
	/*
	 * 驾驶员ID
	 */
	public byte[] szDriverID = new byte[32];
	/*
	 * 视频文件路径
	 */
	public byte[] szVideoPath = new byte[256];	
	/*
	 * 关联视频个数
	 */
	public int nRelatingVideoInfoNum;
	/*
	 * 关联视频信息
	 */
	public NET_RELATING_VIDEO_INFO[] stuRelatingVideoInfo = new NET_RELATING_VIDEO_INFO[16];
	/*
	 * 时间戳
	 */
	public double PTS;
	{
	    // Initializers run in the order written, so szName gets its 128 bytes after the declared
	    // fields are set.
	    szName = new byte[128];
        // The 16 slots start null; this gives each its own object to write into.
        for(int i=0;i < stuRelatingVideoInfo.length; i++){
            stuRelatingVideoInfo[i] = new NET_RELATING_VIDEO_INFO();
        }
	}
}
