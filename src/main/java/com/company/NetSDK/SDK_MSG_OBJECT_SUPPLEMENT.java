package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_MSG_OBJECT_SUPPLEMENT
* @Description: 补充的数据对象
* 补充的数据对象
*/
public class SDK_MSG_OBJECT_SUPPLEMENT  implements Serializable {
	private static final long serialVersionUID = 1L;
	/// 修改时间
	public NET_TIME stuModifyTime;
	/// 物体 UUID
	public byte[] szObjectUUID = new byte[48];
	/// 注册布控来的信息
	/// 物体类型
	public byte[] szCategory = new byte[32];
	/// 唯一标识
	public byte[] szUUID = new byte[64];
	/// 搬运类型
	public int nCarryType;
	/// 注册到平台上的时间
	public NET_TIME stuRegisterStorageTime;
	/// 遮盖情况
	public int nMuckHide;
	/// 人体个数
	public int nHumanNum;
	/// 方向
	public int nDirection;
	
		/**
		 * Title: SDK_MSG_OBJECT_SUPPLEMENT
		 * Description: 补充的数据对象
		 * */
	    public SDK_MSG_OBJECT_SUPPLEMENT(){

			// Both time structs are built at construction, so neither one is null when its fields
			// are read or filled.
			stuModifyTime = new NET_TIME();
			// Without this line, stuRegisterStorageTime would stay null even though stuModifyTime
			// is set.
			stuRegisterStorageTime = new NET_TIME();
	    }
}
