/*
 * Defines int results of a remote check. Zero means success, 1 means failure, and -1 means an
 * unknown error.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 远程校验结果
 */
public class EM_REMOTE_CHECK_CODE implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final int EM_REMOTE_CHECK_CODE_UNKNOWN 				= -1;   // 未知错误
	public static final int EM_REMOTE_CHECK_CODE_SUCCESS 				= 0;   	// 校验成功操作
	public static final int EM_REMOTE_CHECK_CODE_FAIL 					= 1;   	// 校验失败操作
}
