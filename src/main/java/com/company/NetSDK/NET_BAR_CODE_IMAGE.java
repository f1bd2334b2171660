/*
 * Locates a barcode image by a byte offset and a byte length.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 条形码图片信息
 
 */
public class NET_BAR_CODE_IMAGE implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int nOffset;	// 条形码图片偏移，单位byte
	public int nLength;	// 条形码图片大小，单位byte
	
	
}
