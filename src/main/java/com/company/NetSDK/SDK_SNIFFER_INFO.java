package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_SNIFFER_INFO
* @Description: 抓包信息
* 扩展抓包信息
*/
public class SDK_SNIFFER_INFO  implements Serializable {
	/**
	 * Up to 10 paths can come back, and nFileSize[i] gives the size for szPathEx[i], while
	 * nRetPathEx tells how many of these entries are valid.
	 */
	private static final long serialVersionUID = 1L;
	/// 抓包软件序列号(传入)
	public int nSnifferID;
	/// 返回路数
	public int nRetPathEx;
	/// 网络抓包路径
	public byte[] szPath = new byte[256];
	/// 返回多个路径
	public byte[][] szPathEx = new byte[10][256];
	/// 对应路径下文件大小
	public int[] nFileSize = new int[10];
	
		/**
		 * Title: SDK_SNIFFER_INFO
		 * Description: 扩展抓包信息
		 * */
	    public SDK_SNIFFER_INFO(){
	    }
}
