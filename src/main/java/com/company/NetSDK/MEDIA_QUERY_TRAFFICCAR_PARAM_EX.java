/*
 * Wraps one traffic-capture query parameter object. The second constructor also sizes its
 * event-type array up front from a count.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
 附加交通抓拍事件查询条件的扩展 对应 EM_FILE_QUERY_TYPE=EM_FILE_QUERY_TRAFFICCAR时查询交通抓拍
 
 */
public class MEDIA_QUERY_TRAFFICCAR_PARAM_EX implements Serializable 
{
    private static final long serialVersionUID = 1L;
	public MEDIA_QUERY_TRAFFICCAR_PARAM stuParam;
	
	public MEDIA_QUERY_TRAFFICCAR_PARAM_EX()
	{
		stuParam = new MEDIA_QUERY_TRAFFICCAR_PARAM();
	}
	
	public MEDIA_QUERY_TRAFFICCAR_PARAM_EX(int nEventTypeNum)
	{
		stuParam = new MEDIA_QUERY_TRAFFICCAR_PARAM();
		stuParam.nEventTypeNum = nEventTypeNum;
		// The array length is nEventTypeNum, so zero gives an empty array and a negative count
		// throws NegativeArraySizeException.
		stuParam.pEventTypes = new int[nEventTypeNum];
	}
}
