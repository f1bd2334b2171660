/*
 * Carries one traffic-flow statistic for a lane at a site over a period: vehicle counts by class
 * and speed, average values, headways, occupancy ratios and density, plus the device name, driving
 * directions and an end time. Text fields are fixed-size byte buffers, and the constructor creates
 * only the UTC time object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/** 
* @ClassName: SDK_TRAFFICFLOWSTAT
*/
public class SDK_TRAFFICFLOWSTAT  implements Serializable {
	/**
	 * A fixed id stops Java serialization from deriving one from the field layout; changing it
	 * makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/// 地点编码:地点名称字符串。
	public byte[] szMachineAddress = new byte[256];
	/// 车道号,从1开始。
	public int nLane;
	/// 时间间隔,单位：秒，如：86400，统计当天
	public int nPeriod;
	/// 车辆总数:指某一地点、车道检测点在该时间段内车流量的累计数
	public int nVehicles;
	/// 大车数,指某一地点、车道检测点在该时间段内大车流量的累计数
	public int nLargeVehicles;
	/// 中车数,指某一地点、车道检测点在该时间段内中车流量的累计数
	public int nMediumVehicles;
	/// 小车数,指某一地点、车道检测点在该时间段内小车流量的累计数
	public int nSmallVehicles;
	/// 摩托车数,指某一地点、车道检测点在该时间段内摩托车流量的累计数
	public int nMotoVehicles;
	/// 超速车数,指某一地点、车道检测点在该时间段内超速车流量的累计数
	public int nOverSpeedVehicles;
	/// 低速车数,指某一地点、车道检测点在该时间段内低速车流量的累计数
	public int nUnderSpeedVehicles;
	/// 长车数
	public int nLongVehicles;
	/// 平均车长,某一地点、车道检测点在该时间段内车辆的平均长度，单位：米 （M）。
	public float fAverageLength;
	/// 平均速度，某一地点、车道检测点在该时间段内车辆的平均速度，单位千米/小时（km/h）。
	public float fAverageSpeed;
	/// 平均车头时距,某一地点、车道检测点在该时间段内车辆的平均时间车头距离。连续通过某一个检测点的两辆车，前后车的车头通过同一道线时车头之间的时间差，单位：秒（s）。
	public float fTimeHeadway;
	/// 空间车头时距,某一地点、车道检测点在该时间段内车辆的空间车头距离。连续通过某一个检测点（平均）的两辆车前后车的车头在同一时刻之间的物理距离,单位：米（m）。计算公式：空间车头时距=平均车速×平均车头时距/3.6（平均车速的单位为：km/h）。
	public float fSpaceHeadway;
	/// 平均占有率（时间占有率）,单车道的所有车辆通过检测点的时间总和与该车道时间周期的比值，以百分比表示，保留两位小数：计算方式为：时间占有率＝∑（车辆通过时间）/（车道时间周期） * 100（车辆通过时间指车辆车头通过车道某一断面开始至车尾离开该断面所用的时间）。
	public float fTimeOccupyRatio;
	/// 空间占有率,道路上车辆长度之和与该路段长度比。
	public float fSpaceOccupyRatio;
	/// 密度,单位长度道路上某一车道某一时刻存在的车辆数量,单位：辆/公里（veh/km）。
	public float fDensity;
	/// 设备名称
	public byte[] szMachineName = new byte[256];
	/// 行驶方向
	public byte[][] szDrivingDirection = new byte[3][32];
	/// 采集结束时间
	public NET_TIME_EX UTC;
	
		/**
		 * Title: SDK_TRAFFICFLOWSTAT
		 * */
	    public SDK_TRAFFICFLOWSTAT(){
			// UTC is the only reference field that no initializer sets, so without this line it
			// would stay null.
			UTC = new NET_TIME_EX();
	    }
}
