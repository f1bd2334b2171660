/*
 * Holds up to 8 crowd-count entries, with a count kept separately from the array length.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 人群分布流信息
 
 */
public class NET_CB_CROWD_DISTRI_STREAM_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int					  nCrowStatNum;		// 人数数组有效个数
	public NET_CROWD_STAT_DATA[]  stuCrowdStatData = new  NET_CROWD_STAT_DATA[8];   // 人数数据
	
	public NET_CB_CROWD_DISTRI_STREAM_INFO() {
		// Fills all 8 slots so none is null. This bound must match the array size.
		for (int nIndex = 0; nIndex < 8; nIndex++) {
			stuCrowdStatData[nIndex] = new NET_CROWD_STAT_DATA();
		}
	}
	
}
