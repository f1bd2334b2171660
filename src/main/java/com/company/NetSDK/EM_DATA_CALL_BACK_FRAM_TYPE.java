/*
 * Integer codes for the kind of frame delivered in a data callback: 0 unknown, 1 video, 2 audio, 3
 * data; the fields are declared out of numeric order, so rely on the values and not on their
 * position.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_DATA_CALL_BACK_FRAM_TYPE implements Serializable {
    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 未知
     */
    public static final int EM_DATA_CALL_BACK_FRAM_TYPE_UNKNOWN = 0;
    /**
     * 音频帧数据
     */
    public static final int EM_DATA_CALL_BACK_FRAM_TYPE_AUDIO = 2;
    /**
     * 视频帧数据
     */
    public static final int EM_DATA_CALL_BACK_FRAM_TYPE_VIDEO = 1;
    /**
     * 数据帧数据
     */
    public static final int EM_DATA_CALL_BACK_FRAM_TYPE_DATA = 3;
}
