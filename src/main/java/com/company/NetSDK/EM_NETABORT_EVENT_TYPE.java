/*
 * Defines int codes for the kind of network connection: wired, wireless or 3G.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * DEV_EVENT_NETABORT_INFO事件的SDKState字段
 */
public class EM_NETABORT_EVENT_TYPE implements Serializable 
{
	/**
	 * 网络方式
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Wired uses 0, so unlike most enums here there is no separate code for unknown.
	 */
	public static final int EM_NETABORT_EVENT_TYPE_WIRE 				= 0;	// 有线
	public static final int EM_NETABORT_EVENT_TYPE_WIRELESS 			= 1;	// 无线
	public static final int EM_NETABORT_EVENT_TYPE_3G	 				= 2;	// 3G
}
