/*
 * Reports a change in a device's primary or backup server role, with a 64-byte serial buffer and a
 * type code.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 自动注册主备服务器变化回调信息

 */
public class NET_CB_AUTOREGISTER_PRIMARY_BACKUP_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
    public byte[] szDevSerial = new byte[64];
    public int    nType;     // 主备信息变化类型：1-变为主服务器，2-变为备服务器

}
