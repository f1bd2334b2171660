/*
 * Defines int codes for whether someone is smoking. Like the presence codes, they are ordered
 * unknown, no, yes.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_SMOKING_STATE implements Serializable 
{
	/**
	 * 抽烟状态
	 */
	private static final long serialVersionUID = 1L;
	public static final int EM_SMOKING_UNKNOWN 					= 0;     // 未知
	public static final int EM_SMOKING_NO 						= 1;    // 不抽烟或未抽烟 	
	public static final int EM_SMOKING_YES 						= 2;    // 正在抽烟 
}
