/*
 * Defines int codes for seat belt state.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_SAFE_BELT_STATE implements Serializable 
{
	/**
	 * 安全带状态 
	 */
	private static final long serialVersionUID = 1L;
	public static final int EM_SAFE_BELT_UNKNOWN 				= 0;    // 未知
	/**
	 * Here 1 is a catch-all "other" state, separate from the unknown code at 0.
	 */
	public static final int EM_SAFE_BELT_OTHER 					= 1;    // 其他 
	public static final int EM_SAFE_BELT_WITH 					= 2;    // 系安全带 
	public static final int EM_SAFE_BELT_WITHOUT 				= 3;    // 没有系安全带 
}
