/*
 * Defines int codes for temperature units.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 温度单位
 */
public class EM_TEMPERATURE_UNIT implements Serializable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Unknown is -1 so that 0 can stand for Celsius, which means a zero-initialised int reads as
	 * Celsius rather than unknown.
	 */
	public static final int EM_TEMPERATURE_UNKNOWN 						= -1;		// 未知
	public static final int EM_TEMPERATURE_CENTIGRADE 					= 0;   		// 摄氏度
	public static final int EM_TEMPERATURE_FAHRENHEIT					= 1;     	// 华氏度
	public static final int EM_TEMPERATURE_KELVIN 						= 2;     	// 开氏度
}
