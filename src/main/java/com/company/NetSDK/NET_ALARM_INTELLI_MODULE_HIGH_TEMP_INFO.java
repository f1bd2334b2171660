package com.company.NetSDK;

import java.io.Serializable;

/** 
 智能模块高温信息, 对应EVENT_IVS_INTELLI_MODULE_HIGH_TEMP事件

 
 */
public class NET_ALARM_INTELLI_MODULE_HIGH_TEMP_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public  int 					nChannelID;				// 通道号
	public  int 					nAction;				// 事件动作, 1:开始, 2:结束
	/**
	 * Both temperatures are tenfold integers; divide by 10 for degrees, so 455 means 45.5.
	 */
	public  int						nGPUTemperature;		// 该智能模块GPU的温度, 为实际温度的十倍
	public  int						nCPUTemperature;		// 该智能模块CPU的温度, 为实际温度的十倍
	/**
	 * Fixed 16-byte buffer; a chip value of "0" marks the intelligent module itself.
	 */
	public  byte[]					szChip = new byte[16];	// 芯片名称, "0" 表示智能模块
	public  NET_TIME_EX				stuUTC = new NET_TIME_EX();		// 事件发生的时间
	
	
}
