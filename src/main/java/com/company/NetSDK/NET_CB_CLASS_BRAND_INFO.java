/*
 * Carries a pushed data block whose buffer size the caller sets; the class has no no-argument
 * constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 班牌信息推送
 
 */
public class NET_CB_CLASS_BRAND_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public NET_CB_CLASS_BRAND_INFO(int nLen)
	{
		// The buffer length comes from nLen, and nDataLen is left at zero. A negative nLen throws
		// NegativeArraySizeException.
		pszDataInfo = new byte[nLen];
	}
    
	public int          nDataLen;                  // 数据长度
	public byte[]       pszDataInfo;              // 具体数据

}
