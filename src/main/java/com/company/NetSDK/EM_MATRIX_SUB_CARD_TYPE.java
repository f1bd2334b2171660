/*
 * Defines int codes that name the kind of sub-card in a matrix device's hardware state. The codes
 * run from 0 for unknown up to 14 for a backup card.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_MATRIX_SUB_CARD_TYPE implements Serializable 
{
	/**
	 * CFG_CMD_HARDWARE_STATE请求接口obj中存储的子卡类型，不同产品中子卡顺序可能不一致
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The codes run from 0 to 14 with no gaps, so a range check of 0 to 14 covers every defined
	 * type.
	 */
	public static final int EM_MATRIX_SUB_CARD_TYPE_UNKNOWN				= 0;	// 未知
	public static final int EM_MATRIX_SUB_CARD_TYPE_MAIN				= 1;	// 主控板
	public static final int EM_MATRIX_SUB_CARD_TYPE_INPUT				= 2;	// 输入子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_OUTPUT				= 3;	// 输出子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_ENCODE				= 4;	// 编码子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_DECODE				= 5;	// 解码子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_CASCADE				= 6;	// 级联子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_INTELLIGENT			= 7;	// 智能子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_ALARM				= 8;	// 报警子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_RAID				= 9;	// 磁盘阵列子卡
	/**
	 * The network decode, encode and switch cards (10 to 12) have their own codes, apart from the
	 * plain encode card at 4 and decode card at 5.
	 */
	public static final int EM_MATRIX_SUB_CARD_TYPE_NETDECODE			= 10;	// 网络解码子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_NETENCODE			= 11;	// 网络编码子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_NETSWITCH			= 12;	// 网络交换子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_TOUCHSCREEN			= 13;	// 触摸屏子卡
	public static final int EM_MATRIX_SUB_CARD_TYPE_BACKUP				= 14;	// 备份子卡
}
