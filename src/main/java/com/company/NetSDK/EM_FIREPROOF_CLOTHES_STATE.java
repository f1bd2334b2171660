package com.company.NetSDK;

import java.io.Serializable;

/**
 * 是否穿防火服
 * 
 */
public class EM_FIREPROOF_CLOTHES_STATE implements Serializable {

	/** 序列化ID */
	private static final long serialVersionUID = 1L;

	/** 未知 */
	public static final int EM_FIREPROOF_CLOTHES_STATE_UNKNOWN = 0;
	/** 没有穿防火服 */
	public static final int EM_FIREPROOF_CLOTHES_STATE_NO = 1;
	/** 穿了防火服 */
	public static final int EM_FIREPROOF_CLOTHES_STATE_YES = 2;
	/** 不存在(当前场景下，消防上衣不属于应穿衣物) */
	public static final int EM_FIREPROOF_CLOTHES_STATE_NOEXIT = 3;

}
