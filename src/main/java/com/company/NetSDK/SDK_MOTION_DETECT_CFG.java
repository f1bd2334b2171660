/*
 * Holds motion-detection alarm settings: an enable byte, a sensitivity level, a 32 by 32 byte
 * block grid with row and column counts, a 7 by 6 SDK_TSECT grid and an SDK_MSG_HANDLE.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_MOTION_DETECT_CFG
* @Description: 配置视频动态检测报警
* 配置视频动态检测报警
*/
public class SDK_MOTION_DETECT_CFG  implements Serializable {
	private static final long serialVersionUID = 1L;
	/// 动态检测使能
	public byte byMotionEn;
	/// 灵敏度
	public int wSenseLevel;
	/// 检测区域划分为32*32块
	public byte[][] byDetected = new byte[32][32];
	/// 区域块的行数 
	public int wMotionRow;
	/// 区域块的列数
	public int wMotionCol;
	/// 时间段
	public SDK_TSECT[][] stSect = new SDK_TSECT[7][6];
	/// 报警处理动作，报警输出、云台等
	public SDK_MSG_HANDLE struHandle;
	
		/**
		 * Title: SDK_MOTION_DETECT_CFG
		 * Description: 配置视频动态检测报警
		 * */
	    public SDK_MOTION_DETECT_CFG(){
            for(int i = 0; i < 7; i++){
                for(int j = 0; j < 6; j++){
                    // Fills all 42 slots with distinct objects, since new SDK_TSECT[7][6] leaves
                    // every slot null.
                    stSect [i][j] = new SDK_TSECT();
                }
            }
            struHandle = new SDK_MSG_HANDLE();
        }
}
