/*
 * Defines int codes for whether an umbrella is present.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_HAS_UMBRELLA implements Serializable 
{
	/**
	 * 有无伞 
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Unlike the other presence codes, a negative value here separates an umbrella that does not
	 * exist from an unknown one at zero.
	 */
	public static final int EM_HAS_UMBRELLA_NOT_EXIST 			= -1;   // 雨伞不存在 
	public static final int EM_HAS_UMBRELLA_UNKNOWN 			= 0;	// 未知 
	public static final int EM_HAS_UMBRELLA_NO 					= 1;    // 无伞 
	public static final int EM_HAS_UMBRELLA_YES 				= 2;    // 有伞 
}
