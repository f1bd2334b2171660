/*
 * Holds two integer codes for shoe-cover presence and whether it meets the rules.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 鞋套属性信息
 
 */
public class NET_BOOT_ATTRIBUTE implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int emHasBoot;			//是否有鞋套
	public int emHasLegalBoot;		//是否符合规范
	
	
}
