/*
 * Integer codes for device events: -1 marks a dropped network connection and 1 to 4 mark kinds of
 * returned device information; no constant uses 0, so 0 matches none.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_DEV_INFO implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;

    /** 网络断开 */
    public static final int SDK_DVR_DISCONNECT = -1;
    /** 返回序列号 */
    public static final int SDK_DVR_SERIAL_RETURN = 1;
	/** 自动注册返回 */
    public static final int NET_DEV_AUTOREGISTER_RETURN = 2;
    /** 网络通知IP返回*/
    public static final int NET_DEV_NOTIFY_IP_RETURN = 3;
    /** 自动注册主备服务器返回*/
    public static final int NET_DEV_AUTOREGISTER_PRIMARY_BACKUP = 4;
	
}
