package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_CHANNEL_OSDSTRING
* @Description: OSD叠加
* 通道OSD信息配置
*/
public class SDK_CHANNEL_OSDSTRING  implements Serializable {
	/**
	 * Every array here has a fixed size, so a new instance always holds 6 positions and 6 strings
	 * of 20 chars each.
	 */
	private static final long serialVersionUID = 1L;
	/// TRUE表示使能
	public boolean bEnable;
	/// 位置坐标
	public int[] dwPosition = new int[6];
	/// OSD叠加的字符内容
	public char[][] szStrings = new char[6][20];
	
		/**
		 * Title: SDK_CHANNEL_OSDSTRING
		 * Description: OSD叠加
		 * */
	    public SDK_CHANNEL_OSDSTRING(){

	    }
}
