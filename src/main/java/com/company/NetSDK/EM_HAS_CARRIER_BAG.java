package com.company.NetSDK;

import java.io.Serializable;

/**
 * 是否提着袋子
 * 
 */
public class EM_HAS_CARRIER_BAG implements Serializable {

	/** 序列化ID */
	private static final long serialVersionUID = 1L;

	/** 未知 */
	public static final int EM_HAS_CARRIER_BAG_UNKNOWN = 0;
	/** 没有提着袋子 */
	public static final int EM_HAS_CARRIER_BAG_NO = 1;
	/** 提着袋子 */
	public static final int EM_HAS_CARRIER_BAG_YES = 2;

}
