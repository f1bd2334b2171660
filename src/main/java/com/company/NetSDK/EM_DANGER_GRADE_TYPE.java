/*
 * Integer danger grades for a transport vehicle, rising in severity from 0 to 2; unknown is -1, so
 * a test such as grade > NORMAL leaves it out.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class EM_DANGER_GRADE_TYPE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
    
	/** 未知（无法判断等级或正在判断中，UI可根据业务需求展示当次事物运输车的等级）*/
	public static final int EM_DANGER_GRADE_UNKNOWN = -1;	
	/** 正常（无风险） */
	public static final int EM_DANGER_GRADE_NORMAL = 0;
	/** 警告（有风险，危险源可能泄漏） */
	public static final int EM_DANGER_GRADE_WARN = 1;
	/** 危险源泄漏 */
	public static final int EM_DANGER_GRADE_DANGER = 2;
	
}
