/*
 * Holds lost-focus alarm settings: an enable flag, a 7 by 6 grid of SDK_TSECT entries and an
 * SDK_MSG_HANDLE, all created by the constructor so none of them start out null.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_LOST_FOCUS_CFG
* @Description: 失去焦点检测报警配置
* 失去焦点检测报警配置
*/
public class SDK_LOST_FOCUS_CFG  implements Serializable {
	private static final long serialVersionUID = 1L;
	/// TRUE表示使能
	public boolean bEnable;
	/// 时间段
	public SDK_TSECT[][] stSect = new SDK_TSECT[7][6];
	/// 报警处理动作，报警输出、云台等
	public SDK_MSG_HANDLE struHandle;
	
		/**
		 * Title: SDK_LOST_FOCUS_CFG
		 * Description: 失去焦点检测报警配置
		 * */
	    public SDK_LOST_FOCUS_CFG(){
            for(int i = 0; i < 7; i++){
                for(int j = 0; j < 6; j++){
                    // The field initializer only sizes the grid, so each slot needs its own object
                    // here.
                    stSect [i][j] = new SDK_TSECT();
                }
            }
            struHandle = new SDK_MSG_HANDLE();
        }
}
