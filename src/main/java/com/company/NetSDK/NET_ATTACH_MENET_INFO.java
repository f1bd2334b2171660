/*
 * Holds a single integer code giving the type of a carried item.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 随身物品信息
 
 */
public class NET_ATTACH_MENET_INFO implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public int	emAttachMentType;		// 随身物品类型,参考枚举EM_FACE_ATTACH_TYPE	
	
	
}
