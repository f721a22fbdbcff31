/*
 * Sends HTTP requests through one AsyncHttpClient obtained from InstanceUtil and shared by every
 * subclass instance. request dispatches a GET or POST with form parameters. requestWithJson first
 * checks connectivity and then posts a JSON entity. Both copy the given headers onto the shared
 * client, skipping any with a null or empty value. cancell cancels the requests tied to a Context.
 */
package com.taltatra.rhbase.http.core;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.taltatra.rhbase.net.NetworkUtils;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public abstract class AbsBaseAPIClient {

	/**
	 * 请求类型
	 * 
	 */
	public enum RequestType {
		/** get 请求 */
		GET,
		/** post 请求 */
		POST;
	}

	/**
	 * Static, so all API clients share one connection pool and every header added through it.
	 */
	private static AsyncHttpClient httpClient = InstanceUtil.getHttpInstance();

	/**
	 * 发起请求
	 * 
	 * @param type
	 * @param methodUrl
	 * @param request
	 * @param headers
	 * @param responseHandler
	 */
	protected void request(Context context, RequestType type, String methodUrl, RequestParams request, Header[] headers,
			AsyncHttpResponseHandler responseHandler) {

		// 添加头
		if (headers != null && headers.length > 0) {
			for (Header header : headers) {
				// A header with no value is dropped instead of being sent empty.
				if (header == null || TextUtils.isEmpty(header.getValue())) {
					continue;
				}
				httpClient.addHeader(header.getName(), header.getValue());
			}
		}
		switch (type) {
		case GET:
			httpClient.get(context, methodUrl, request, responseHandler);
			break;
		case POST:
			httpClient.post(context, methodUrl, request, responseHandler);
			break;
		}

	}

	/**
	 * 直接使用json格式请求数据
	 * 
	 * @param url
	 * @param entity
	 * @param headers
	 * @param responseHandler
	 */
	protected void requestWithJson(Context context, String url, StringEntity entity, Header[] headers,
			AsyncHttpResponseHandler responseHandler) {

		// When offline, nothing is sent. The handler's failure callback runs at once with NOTCONN
		// and the message bytes as the body.
		if (!NetworkUtils.isConnected()) {
			responseHandler.onFailure(HttpCode.NOTCONN, null, "无网络连接".getBytes(), null);
		} else {
			// 添加头
			if (headers != null && headers.length > 0) {
				for (Header header : headers) {
					if (header == null || TextUtils.isEmpty(header.getValue())) {
						continue;
					}
					httpClient.addHeader(header.getName(), header.getValue());
				}
			}
			httpClient.post(context, url, entity, "application/json", responseHandler);
		}
	}

	public void cancell(Context context) {
		// Passing true lets requests that are already running be interrupted, not only the queued
		// ones.
		httpClient.cancelRequests(context, true);
	}
}
