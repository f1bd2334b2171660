package com.company.NetSDK;

import java.io.Serializable;

/**
 * 上衣类型
 *
 */
public class EM_COAT_TYPE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
    
	/** 未知 */
	public static final int EM_COAT_TYPE_UNKNOWN = 0;
	/** 长袖 */
	public static final int EM_COAT_TYPE_LONG_SLEEVE = 1;
	/** 短袖 */
	public static final int EM_COAT_TYPE_COTTA = 2;
	/** 无袖 */
	public static final int EM_COAT_TYPE_SLEEVELESS = 3;
	
}
