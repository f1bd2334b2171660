/*
 * Holds a 64-byte name and an 8-by-6 grid of time sections. The constructor fills every cell, so
 * reading any slot never meets null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 轮巡任务设置
 
 */
public class MONITORWALL_COLLECTION_SCHEDULE implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public byte[] szName = new byte[64];				// 名    字
	public SDK_TSECT[][] stuSchedule = new SDK_TSECT[8][6];	// 轮巡分组轮巡信息

	public MONITORWALL_COLLECTION_SCHEDULE()
	{
		for(int i=0;i<8;i++)
		{
			for(int j=0;j<6;j++)
			{
				stuSchedule[i][j]=new SDK_TSECT();
			}
		} 
	}

}
