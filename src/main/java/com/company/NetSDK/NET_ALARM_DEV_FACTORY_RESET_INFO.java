/*
 * Data holder for a device factory-reset event. Its nested event-info and time objects are created
 * at declaration, so callers fill them in place.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 设备恢复出厂设置事件信息
 
 */
public class NET_ALARM_DEV_FACTORY_RESET_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int nChannelID;   /// 通道号
	public NET_EVENT_INFO_EXTEND stuEventInfoEx = new NET_EVENT_INFO_EXTEND();  /// 扩展事件
	public NET_TIME_EX stuUTC = new NET_TIME_EX(); /// 事件发生的时间
	public int nAction;		/// 事件动作, 1:开始, 2:结束
	public int nType;   /// 类型
}
