/*
 * Integer codes naming the file type in a file search, from 0 for unknown up to 7 for audio with
 * no gaps; each is a compile-time constant, copied into callers when they are built.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_FINDFILE_TYPE implements Serializable{

	/**序列化ID*/
	private static final long serialVersionUID = 1L;
	
	/** 未知 */
	public static final int EM_FINDFILE_UNKNOWN	= 0;
	/** JPG 图像文件 */
	public static final int EM_FINDFILE_JPG		= 1;
	/** DAV 音视频文件 */
	public static final int EM_FINDFILE_DAV		= 2;
	/** 日志文件 */
	public static final int EM_FINDFILE_LOG		= 3;
	/** GPS 文件 */
	public static final int EM_FINDFILE_GPS		= 4;
	/** 经纬度文件 */
	public static final int EM_FINDFILE_JPK		= 5;
	/** mp4格式的文件 */
	public static final int EM_FINDFILE_MP4		= 6;
	/** 音频文件(*.mp3) */
	public static final int EM_FINDFILE_AUDIO		= 7;
}
