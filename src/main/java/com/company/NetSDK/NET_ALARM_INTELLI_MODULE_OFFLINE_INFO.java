package com.company.NetSDK;

import java.io.Serializable;

/** 
 智能模块离线信息, 对应EVENT_IVS_INTELLI_MODULE_OFFLINE事件

 
 */
public class NET_ALARM_INTELLI_MODULE_OFFLINE_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public  int 					    		nChannelID;			    // 通道号
	public  int 					    		nAction;				// 事件动作, 1:开始, 2:结束
	/**
	 * Same 16-byte chip buffer and "0" meaning as the high-temperature event.
	 */
	public  byte[]					    		szChip = new byte[16];	// 芯片名称, "0" 表示智能模块
	public  NET_TIME_EX				    		stuUTC = new NET_TIME_EX();	// 事件发生的时间
	
	
}
