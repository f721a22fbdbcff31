/*
 * Shared preference key names and fixed string values used across the app, plus two page maps.
 * Every field is public static but not final, so any code can reassign them.
 */
package com.taltatra.rhbase.utils;

import java.util.Map;

public class Constants {
	/**
	 *记录好宝宝的健康数据需要用的值
	 */

	public static String spKeyForUserBean = "userBean";//存放用户信息

	/**
	 * These are key names only. Whether a key is stored per user depends on which CacheUtil method
	 * it is passed to.
	 */
	public static String spKeyForIsLogin = "isLogin";//是否登录
	public static String spKeyForUserId = "userId";//登录者本人的id
	public static String spKeyForBabyInfoBean = "babyInfoBean";//存放宝宝信息


	/**
	 * 记录定时监测用的设定时间的key
	 */
	public static String spKeyForAlarmPeriod = "alarmPeriod";
	//闹铃
	public static String ALARMTIME = "alarmTime";
	/**
	 * 记录温度警报值的设定时间
	 */
	public static String spKeyForTemperatureAlarmValue = "temperatureAlarmValue";
	/**
	 * 记录温度的记录值的key
	 */
	public static String spKeyForTemperatureRecordInternal = "temperatureRecordInternal";

	public static String PROJECT_NAME = "YKD";
	/**
	 * 体温数据
	 */
	public static String SP_NOW_TIWEN = "NOW_TIWEN";
	/**
	 * 电量数据
	 */
	public static String SP_NOW_DIANLIANG = "NOW_DIANLIANG";
	/**
	 * JPush在别人手机注册过的值
	 */
	public static String spKeyForJPushFlag = "JPushFlag";
	/**
	 * 检查更新的值
	 */
	public static String spKeyForCheckUpdate = "checkUpdateDate";
	/**
	 * 是否有新版本的值
	 */
	public static String spKeyForHasNewVersion = "hasNewVersion";
	/**
	 * 0：需要更新
	 */
	public static String VERSION_TYPE_NEEDED = "0";
	/**
	 * 1：不需要更新
	 */
	public static String VERSION_TYPE_NOT_NEEDED = "1";
	/********************************************************************友盟统计页面名称类**************************************************************************************/
	public static Map<String, String> PAGE_MAP = new PageNameMap();
	public static Map<String, String> PAGE_CODE = new PageCodeMap();
}
