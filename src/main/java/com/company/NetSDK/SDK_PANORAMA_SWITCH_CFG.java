/*
 * Holds the panorama/region switch settings: an on flag, a 7 by 6 SDK_TSECT grid and an
 * SDK_MSG_HANDLE, all built in the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_PANORAMA_SWITCH_CFG
* @Description: 视频分析全景图/区域切换配置
* 视频分析全景图/区域切换配置
*/
public class SDK_PANORAMA_SWITCH_CFG  implements Serializable {
	private static final long serialVersionUID = 1L;
	/// 区域切换开关
	public boolean bEnable;
	/// 时间段
	public SDK_TSECT[][] stSect = new SDK_TSECT[7][6];
	/// 报警处理动作，报警输出、云台等
	public SDK_MSG_HANDLE struHandle;
	
		/**
		 * Title: SDK_PANORAMA_SWITCH_CFG
		 * Description: 视频分析全景图/区域切换配置
		 * */
	    public SDK_PANORAMA_SWITCH_CFG(){
            for(int i = 0; i < 7; i++){
                for(int j = 0; j < 6; j++){
                    stSect [i][j] = new SDK_TSECT();
                }
            }
            // Created eagerly so callers can set handle fields right after construction without a
            // null check.
            struHandle = new SDK_MSG_HANDLE();
        }
}
