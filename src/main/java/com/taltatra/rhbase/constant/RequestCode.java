package com.taltatra.rhbase.constant;

/**
 * 跳转界面——请求码定义
 */
public class RequestCode {
	
	/** NOTIFY */
	public static final int NOTIFY = 0xD3;
	/** 帖子管理 BBS */
	public static final int BBS = 0xD4;
}
