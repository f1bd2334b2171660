/*
 * Defines int codes for how a door was opened. There is one remote method and three local ones.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_OPEN_DOOR_TYPE implements Serializable 
{
	/**
	 * 开门类型
	 */
	private static final long serialVersionUID = 1L;
	public static final int EM_OPEN_DOOR_TYPE_UNKNOWN 					= 0;	// 未知方式
	public static final int EM_OPEN_DOOR_TYPE_REMOTE 					= 1;	// 远程开门
	/**
	 * Among the defined codes, the local methods take 2 to 4, so any value of 2 or more marks a
	 * local opening.
	 */
	public static final int EM_OPEN_DOOR_TYPE_LOCAL_PASSWORD 			= 2;   	// 本地密码开门
	public static final int EM_OPEN_DOOR_TYPE_LOCAL_CARD 				= 3;   	// 本地卡方式	
	public static final int EM_OPEN_DOOR_TYPE_LOCAL_BUTTON 				= 4;   	// 本地按钮开门
}
