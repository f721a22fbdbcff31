/*
 * Shared status codes; requestWithJson reports NOTCONN when there is no network.
 */
package com.taltatra.rhbase.http.core;

public class HttpCode {
	/** 接口请求成功 */
	public final static int SUCCESS = 0;
	/** 无网络连接 */
	public final static int NOTCONN = 1111;
}
