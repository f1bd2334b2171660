/*
 * Defines int codes that combine whether a user is registered with whether that registration
 * supports locking.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_REGISTER_USER_STATE_SUPPORTLOCK_TYPE implements Serializable 
{
	/**
	 * 用户注册状态以及是否支持锁定
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Despite its name, 0 marks an unregistered user, and only 1 and 2 mean the user is
	 * registered.
	 */
	public static final int EM_REGISTER_USER_STATE_SUPPORTLOCK_TYPE_UNKNOWN 			= 0;	// 未注册
	public static final int EM_REGISTER_USER_STATE_SUPPORTLOCK_TYPE_SUPPORTLOCK 		= 1;	// 注册后支持锁定
	public static final int EM_REGISTER_USER_STATE_SUPPORTLOCK_TYPE_NOT_SUPPORTLOCK 	= 2;	// 注册后不支持锁定
}
