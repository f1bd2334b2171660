/*
 * Holds a detection type, an enable switch and a mode as one configuration entry.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 ACUPICK 模式配置
 
 */
public class NET_CFG_ACUPICK_MODE_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int 		nDetectType;	// 检测类型
	public boolean  bEnable;		// 使能开关
	public int 		nMode;			// 模式
	
	
}
