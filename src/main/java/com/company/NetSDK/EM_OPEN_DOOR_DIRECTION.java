/*
 * Defines int codes for the side a door was opened from. Zero is kept for an unknown direction.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_OPEN_DOOR_DIRECTION implements Serializable 
{
	/**
	 * 开门方向
	 */
	private static final long serialVersionUID = 1L;
	public static final int EM_OPEN_DOOR_DIRECTION_UNKNOWN 				= 0;     // 未知方向 
	public static final int EM_OPEN_DOOR_DIRECTION_FROM_ENTER 			= 1;     // 从进门方向
	public static final int EM_OPEN_DOOR_DIRECTION_FROM_LEAVE 			= 2;     // 从出门方向
}
