package com.company.NetSDK;

import java.io.Serializable;

/**
 * 是否背斜挎包
 * 
 */
public class EM_HAS_MESSENGER_BAG implements Serializable {

	/** 序列化ID */
	private static final long serialVersionUID = 1L;

	/** 未知 */
	public static final int EM_HAS_MESSENGER_BAG_UNKNOWN = 0;
	/** 没有背斜挎包 */
	public static final int EM_HAS_MESSENGER_BAG_NO = 1;
	/** 背着斜挎包 */
	public static final int EM_HAS_MESSENGER_BAG_YES = 2;

}
