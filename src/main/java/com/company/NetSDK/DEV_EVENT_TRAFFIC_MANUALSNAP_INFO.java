/*
 * Holds one manual-snapshot traffic event as public fields, with nested structures for the target,
 * the vehicle, the recording file, the resolution, custom data, the communication method and
 * parking spaces. Each nested structure and buffer is created when the object is built. The
 * instance block sizes the 128-byte name buffer and fills all 32 parking slots, so callers get a
 * complete object that needs no extra allocation.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 *  路口卡口手动抓拍事件
 */

public class DEV_EVENT_TRAFFIC_MANUALSNAP_INFO implements Serializable {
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
	 * 事件动作,  0：脉冲，1：开始，2：结束
	 */
	public byte bEventAction;
	/*
	 * 图片索引
	 */
	public byte byImageIndex;
	/*
	 * 车道号
	 */
	public int nLane;
	/*
	 * UTC 信息
	 */
	public NET_TIME_EX UTC = new NET_TIME_EX();
	/*
	 * 车辆行驶方向,0:未知,1:进入,2:离开
	 */
	public int emVehicleDirection;
	/*
	 * 掩码
	 */
	public int dwSnapFlagMask;
	/*
	 * 采集单元号
	 */
	public byte[] szManualSnapNo = new byte[64];
	/*
	 * 目标物体信息
	 */
	public SDK_MSG_OBJECT stuObject = new SDK_MSG_OBJECT(); 
	/*
	 * 车辆信息
	 */
	public SDK_MSG_OBJECT stuVehicle = new SDK_MSG_OBJECT(); 
	/*
	 * 交通车辆信息
	 */
	public DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO stTrafficCar = new DEV_EVENT_TRAFFIC_TRAFFICCAR_INFO(); 
	/*
	 * 录像文件信息
	 */
	public SDK_EVENT_FILE_INFO stuFileInfo = new SDK_EVENT_FILE_INFO(); 
	/*
	 * 图片分辨率
	 */
	public SDK_RESOLUTION_INFO stuResolution = new SDK_RESOLUTION_INFO(); 
	/*
	 * 自定义数据
	 */
	public EVENT_MANUALSNAP_CUSTOM_DATA stuCustom = new EVENT_MANUALSNAP_CUSTOM_DATA(); 
	/*
	* 通信方式
	*/
    public EVENT_COMM_INFO stCommInfo = new EVENT_COMM_INFO();
	/*
	 * 车位信息
	 */
    public int nParkingInfoNum;
    /**
     * The array length of 32 caps how many parking entries can be held. nParkingInfoNum is the
     * count that sits beside it.
     */
    public EVENT_MANUALSNAP_PARKING_INFO[] stuParkingInfo = new EVENT_MANUALSNAP_PARKING_INFO[32]; 
    /*
	 * 时间戳
	 */
	public double PTS;
	/*
	 * 事件扩展结构体
	 */
	public NET_EVENT_INFO_EXTEND stuEventInfoEx = new NET_EVENT_INFO_EXTEND();
	{
	    szName = new byte[128];
        // Each slot gets its own object, so entries share no state and none is null.
        for(int i=0;i < stuParkingInfo.length; i++){
            stuParkingInfo[i] = new EVENT_MANUALSNAP_PARKING_INFO();
        }
	}
}
