/*
 * Defines int codes for whether a shoulder bag is present. Zero means unknown, and the codes for
 * absent and present follow in that order.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_HAS_SHOULDER_BAG implements Serializable 
{
	/**
	 * 有无斜挎包 
	 */
	private static final long serialVersionUID = 1L;
	public static final int EM_HAS_SHOULDER_BAG_UNKNOWN 				= 0;     // 未知 
	public static final int EM_HAS_SHOULDER_BAG_NO 						= 1;     // 无斜跨包 	
	public static final int EM_HAS_SHOULDER_BAG_YES 					= 2;     // 有斜跨包 
}
