/*
 * Holds a car-body image file's length and a 128-byte path buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 车身图片属性 对应 NET_EVENT_TRANSACTION_INFO 事件动作
 
 */
public class NET_CARBODY_IMAGE_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public  int       nLength;           // 文件长度
	public  byte[]    szFilePath = new byte[128];        // 文件路径
	
	
}
