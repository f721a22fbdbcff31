package com.taltatra.rhbase.constant;

/**
 * 跳转界面——返回码定义
 */
public class ResultCode {
	/** 登录  Login*/
	public static final int Login = 0x65;
	/** 一键登录 QuickLogin*/
	public static final int QuickLogin = 0x66;
	/** 补充宝宝信息 CompleteBabyInfor*/
	public static final int CompleteBabyInfor = 0x6F;
	/** 注册 Register*/
	public static final int Register = 0x70;
	/** LookRecord */
	public static final int LookRecord = 0xC9;
	/** HotRecord*/
	public static final int HotRecord = 0xCA;
	/** QuesWebView*/
	public static final int QuesWebView = 0xCB;
}
