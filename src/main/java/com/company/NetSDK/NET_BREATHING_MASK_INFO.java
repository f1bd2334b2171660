package com.company.NetSDK;

import java.io.Serializable;

/** 
 医用口罩属性, 对应EVENT_IVS_BREATHINGMASK事件信息
 
 */
public class NET_BREATHING_MASK_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	/**
	 * Both fields use 1 for yes and 0 for no.
	 */
	public int             nHasBreathingMask;        // 口罩，取值 1：有 0：没有
	public int             nHasLegalBreathingMask;   // 是否规范佩戴口罩，取值 1：符合 0：不符合
	
	
	
}
