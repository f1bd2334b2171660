/*
 * Holds two integer codes for apron presence and whether it meets the rules.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 围裙属性信息
 
 */
public class NET_APRON_ATTRIBUTE implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int emHasApron;			//是否有围裙
	public int emHasLegalApron;		//是否符合规范
	
	
}
