/*
 * Carries an auto-registration request: a 48-byte serial buffer and a 260-byte token buffer, both
 * allocated at declaration.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
   自动注册请求回调信息
   
 */
public class NET_CB_AUTOREGISTER implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public byte[]  szDevSerial = new byte[48];        // IPC序列号
	public byte[]  szToken = new byte[260];        // 请求Token信息，设备会返回同样的值

}
