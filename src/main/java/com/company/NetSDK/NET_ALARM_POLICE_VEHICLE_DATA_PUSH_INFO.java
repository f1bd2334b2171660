/*
 * Holds a pushed police-vehicle data event. Its nested objects and the 256-byte URL buffer are
 * created at declaration, so callers can fill them in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 警车数据上报, 对应EVENT_IVS_POLICE_VEHICLE_DATA_PUSH(警灯、警笛、GPS状态采集事件)

 
 */
public class NET_ALARM_POLICE_VEHICLE_DATA_PUSH_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int			nChannelID;		                    // 通道号
	public int			nAction;		                    // 事件动作, 1:数据更新
	public NET_EVENT_INFO_EXTEND	stuEventInfoEx = new NET_EVENT_INFO_EXTEND();  // 扩展事件
	public byte[]	    szUrl = new byte[256];				// 数据请求url, 暂无用
	public NET_POLICE_VEHICLE_DATA  stuPoliceVehicleData = new NET_POLICE_VEHICLE_DATA(); // 警车数据
	
	
}
