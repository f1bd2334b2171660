package com.company.NetSDK;

import java.io.Serializable;

/**
 * 衣着是否合法
 *
 */
public class EM_CLOTHES_LEGAL_STATE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
	
	/** 未知 */
	public static final int EM_CLOTHES_LEGAL_STATE_UNKNOWN = 0;
	/** 不合法 */
	public static final int EM_CLOTHES_LEGAL_STATE_WRONGFUL = 1;
	/** 合法 */
	public static final int EM_CLOTHES_LEGAL_STATE_LEGAL = 2;
	
}
