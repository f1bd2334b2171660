/*
 * Defines int codes that classify a group in a person-information library. The groups are history,
 * blacklist and alert libraries, with 0 for unknown.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 人员信息库组类型
 */
public class EM_PEOPLE_GROUP_TYPE implements Serializable 
{
	private static final long serialVersionUID = 1L;
	public static final int EM_PEOPLE_GROUP_TYPE_UNKNOWN 				= 0; 	// 未知
	public static final int EM_PEOPLE_GROUP_TYPE_HISTORYDB 				= 1;	// 历史库
	public static final int EM_PEOPLE_GROUP_TYPE_BLACKLISTDB 			= 2;	// 黑名单库
	public static final int EM_PEOPLE_GROUP_TYPE_ALARMDB 				= 3;	// 预警库
}
