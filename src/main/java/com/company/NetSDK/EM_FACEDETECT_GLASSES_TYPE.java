/*
 * Integer codes for a detected face's glasses state, from 0 to 4; sunglasses and black-frame
 * glasses have their own codes, apart from the plain with-glasses value 1.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_FACEDETECT_GLASSES_TYPE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
    
	/** 未知 */
	public static final int EM_FACEDETECT_GLASSES_UNKNOWN = 0;
	/** 戴眼镜 */
	public static final int EM_FACEDETECT_WITH_GLASSES = 1;
	/** 未戴眼睛 */
	public static final int EM_FACEDETECT_WITHOUT_GLASSES = 2;
	/** 太阳镜 */
	public static final int EM_FACEDETECT_SUN_GLASSES = 3;
	/** 黑框眼镜 */
	public static final int EM_FACEDETECT_BLACKFRAME_GLASSES = 4;
	
}
