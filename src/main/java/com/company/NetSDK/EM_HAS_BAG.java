package com.company.NetSDK;

import java.io.Serializable;

/**
 * 是否携带包(衣服上存在包)
 * 
 */
public class EM_HAS_BAG implements Serializable {

	/** 序列化ID */
	private static final long serialVersionUID = 1L;

	/** 未知 */
	public static final int EM_HAS_BAG_UNKNOWN = 0;
	/** 没有携带包 */
	public static final int EM_HAS_BAG_NO = 1;
	/** 携带着包 */
	public static final int EM_HAS_BAG_YES = 2;

}
