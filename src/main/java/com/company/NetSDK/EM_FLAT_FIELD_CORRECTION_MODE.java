package com.company.NetSDK;

import java.io.Serializable;

/**
 * 背景校正模式
 *
 */
public class EM_FLAT_FIELD_CORRECTION_MODE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
    
	/** 未知 */
	public static final int EM_FLAT_FIELD_CORRECTION_UNKNOWN = 0;
	/** 自动校正 */
	public static final int EM_FLAT_FIELD_CORRECTION_AUTO = 1;
	/** 手动校正 */
	public static final int EM_FLAT_FIELD_CORRECTION_MANUAL = 2;
	
}
