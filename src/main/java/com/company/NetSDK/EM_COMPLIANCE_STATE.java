package com.company.NetSDK;

import java.io.Serializable;

/**
 * 符合状态
 *
 */
public class EM_COMPLIANCE_STATE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
	
	/** 符合 */
	public static final int EM_COMPLIANCE_STATE_COMPLIANT = 0;
	/** 不符合 */
	public static final int EM_COMPLIANCE_STATE_NONCOMPLIANT = 1;
	/** 未知 */
	public static final int EM_COMPLIANCE_STATE_UNKNOWN = 2;
	
}
