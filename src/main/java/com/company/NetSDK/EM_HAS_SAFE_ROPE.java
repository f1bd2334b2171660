/*
 * Defines int codes for whether a safety rope is present. Codes are ordered unknown, absent,
 * present, and the class holds no instance state.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_HAS_SAFE_ROPE implements Serializable 
{
	/**
	 * 有无安全绳 
	 */
	private static final long serialVersionUID = 1L;
	public static final int EM_SAFE_ROPE_UNKNOWN 				= 0;     // 未知 
	public static final int EM_SAFE_ROPE_NO 					= 1;     // 无安全绳 
	public static final int EM_SAFE_ROPE_YES 					= 2;     // 有安全绳 
}
