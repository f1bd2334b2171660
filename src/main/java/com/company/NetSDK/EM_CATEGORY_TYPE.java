/*
 * Defines the integer codes that label a vehicle's category, as plain public static final int
 * fields rather than a Java enum, so any int can be held where a category is expected and is
 * compared by value. Each code is a compile-time constant, so the compiler copies its number into
 * every class that reads it. Renumbering a constant therefore needs every user to be rebuilt, or
 * those users keep the old number. The values run from 0 to 57 with no gaps or repeats, so a
 * number outside that range matches none of them. Zero is the unknown category and 1 is the
 * catch-all other category.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * Holds only static constants and no instance state, so the Serializable marker and
 * serialVersionUID carry no field data and the class acts only as a namespace for the codes. Some
 * codes are close in meaning: 35 and 36 carry the same description, and 26 sits beside the
 * separate codes 27 and 28. Compare a value against the exact constant rather than grouping codes
 * by their names.
 */
public class EM_CATEGORY_TYPE implements Serializable {
	
	/** 序列化ID*/
    private static final long serialVersionUID = 1L;
	
	/** 未知 */
	public static final int EM_CATEGORY_UNKNOWN = 0;
	/** 其它 */
	public static final int EM_CATEGORY_OTHER = 1;
	/** 摩托车*/
	public static final int EM_CATEGORY_MOTOR = 2;
	/** 公共汽车*/
	public static final int EM_CATEGORY_BUS = 3;
	/** 无牌车*/
	public static final int EM_CATEGORY_UNLICENSED_MOTOR = 4;
	/** 大型车*/
	public static final int EM_CATEGORY_LARGE_CAR = 5;
	/** 小型车*/
	public static final int EM_CATEGORY_MICRO_CAR = 6;
	/** 使馆车*/
	public static final int EM_CATEGORY_EMBASSY_CAR = 7;
	/** 领馆车*/
	public static final int EM_CATEGORY_MARGINAL_CAR = 8;
	/** 境外车*/
	public static final int EM_CATEGORY_AREAOUT_CAR = 9;
	/** 外籍车*/
	public static final int EM_CATEGORY_FOREIGN_CAR = 10;
	/** 两/三轮车*/
	public static final int EM_CATEGORY_FARMTRANSMIT_CAR = 11;
	/** 拖拉车*/
	public static final int EM_CATEGORY_TRACTOR = 12;
	/** 挂车*/
	public static final int EM_CATEGORY_TRAILER = 13;
	/** 教练车*/
	public static final int EM_CATEGORY_COACH_CAR = 14;
	/** 试验车*/
	public static final int EM_CATEGORY_TRIAL_CAR = 15;
	/** 临时驶入车*/
	public static final int EM_CATEGORY_TEMPORARY_ENTRY_CAR = 16;
	/** 临时入境摩托车*/
	public static final int EM_CATEGORY_TEMPORARY_ENTRY_MOTORCYCLE = 17;
	/** 临时牌照车*/
	public static final int EM_CATEGORY_TEMPORARY_STEER_CAR = 18;
	/** 大货车*/
	public static final int EM_CATEGORY_LARGE_TRUCK = 19;
	/** 中型货车*/
	public static final int EM_CATEGORY_MID_TRUCK = 20;
	/** 小型货车*/
	public static final int EM_CATEGORY_MICRO_TRUCK = 21;
	/** 小型客车*/
	public static final int EM_CATEGORY_MICROBUS = 22;
	/** 轿车*/
	public static final int EM_CATEGORY_SALOON_CAR = 23;
	/** 二厢*/
	public static final int EM_CATEGORY_CARRIAGE = 24;
	/** 三厢*/
	public static final int EM_CATEGORY_MINI_CARRIAGE = 25;
	/** 越野车*/
	public static final int EM_CATEGORY_SUV_MPV = 26;
	/** SUV*/
	public static final int EM_CATEGORY_SUV = 27;
	/** MPV*/
	public static final int EM_CATEGORY_MPV = 28;
	/** 客车*/
	public static final int EM_CATEGORY_PASSENGER_CAR = 29;
	/** 大型客车*/
	public static final int EM_CATEGORY_MOTOR_BUS = 30;
	/**中大型轿车*/
	public static final int EM_CATEGORY_MID_PASSENGER_CAR = 31;
	/**小型巴士*/
	public static final int EM_CATEGORY_MINI_BUS = 32;
	/** 皮卡车*/
	public static final int EM_CATEGORY_PICKUP = 33;
	/** 油罐车*/
	public static final int EM_CATEGORY_OILTANK_TRUCK = 34;
	/** 槽罐车*/
	public static final int EM_CATEGORY_TANK_CAR = 35;
	/** 槽罐车*/
	public static final int EM_CATEGORY_SLOT_TANK_CAR = 36;
	/** 渣土车*/
	public static final int EM_CATEGORY_DREGS_CAR = 37;
	/** 混凝土搅拌车*/
	public static final int EM_CATEGORY_CONCRETE_MIXER_TRUCK = 38;
	/** 出租车*/
	public static final int EM_CATEGORY_TAXI = 39;
	/** 警车*/
	public static final int EM_CATEGORY_POLICE = 40;
	/** 救护车*/
	public static final int EM_CATEGORY_AMBULANCE = 41;
	/** 普通客车*/
	public static final int EM_CATEGORY_GENERAL = 42;
	/** 洒水车*/
	public static final int EM_CATEGORY_WATERING_CAR = 43;
	/** 消防车*/	
	public static final int EM_CATEGORY_FIRE_ENGINE = 44;
	/** 工程机械车*/
	public static final int EM_CATEGORY_MACHINE_TRUCK = 45;
	/** 电力工程车*/
	public static final int EM_CATEGORY_POWER_LOT_VEHICLE = 46;
	/** 吸污车 */
	public static final int EM_CATEGORY_SUCTION_SEWAGE_TRUCK = 47;
	/** 无压槽罐车 */
	public static final int EM_CATEGORY_NORMAL_TANK_TRUCK = 48;
	/** 校车 */
	public static final int EM_CATEGORY_SCHOOL_BUS = 49;
	/** 挖掘机  */
	public static final int EM_CATEGORY_EXCAVATOR = 50;
	/** 推土机   */
	public static final int EM_CATEGORY_BULLDOZER = 51;
	/** 吊车 */
	public static final int EM_CATEGORY_CRANE = 52;
	/** 皮蓬车 */
	public static final int EM_CATEGORY_PIMP_TRUCK = 53;
	/** 叉车 */
	public static final int EM_CATEGORY_FORKLIFT = 54;
	/** 电动车 */
	public static final int EM_CATEGORY_ELECTRICBIKE = 55;
	/** 非机动车 */
	public static final int EM_CATEGORY_NON_MOTOR = 56;
	/** 护卫车 */
	public static final int EM_CATEGORY_ESCORT = 57;
	
	
}
