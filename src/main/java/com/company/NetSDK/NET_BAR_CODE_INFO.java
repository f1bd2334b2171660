/*
 * Holds up to 32 barcodes of 128 bytes each, plus where the image lies.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 条形码信息 对应 EVENT_IVS_RAILWAY_TRAIN_BARCODE_INFO
 
 */
public class NET_BAR_CODE_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public  byte[][]            szCode = new byte[32][128];				// 条形码
	public  NET_BAR_CODE_IMAGE	stuImage = new NET_BAR_CODE_IMAGE();	// 条形码图片信息
	/**
	 * szCode always has 32 rows, whatever this count says.
	 */
	public  int					nCodeCount;								// 有效的条形码数量
	
	
}
