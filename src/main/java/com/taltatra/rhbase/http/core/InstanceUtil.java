/*
 * Holds lazily created, unsynchronized single instances of Gson and AsyncHttpClient, each built on
 * first request. The client overrides request creation so each request gets its own HttpContext.
 */
package com.taltatra.rhbase.http.core;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class InstanceUtil {

	/** Gson 的单例 */
	private static Gson gson = null;
	/** AsyncHttpClient 的单例 */
	private static AsyncHttpClient httpClient = null;

	public static Gson getGsonInstance() {
		if (gson == null) {
			GsonBuilder gsonb = new GsonBuilder();
			gson = gsonb.create();
		}
		return gson;
	}

	public static AsyncHttpClient getHttpInstance() {
		if (httpClient == null) {
			httpClient = new AsyncHttpClient() {
				// 每个请求用自己的上下文：共用一个上下文时，同时发出的请求会取到对方已释放的连接而失败
				@Override
				protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
					// BasicHttpContext with a parent stores its attributes locally and reads
					// missing ones from the shared context. Per-request state stays separate,
					// while shared settings still apply.
					return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
							responseHandler, context);
				}
			};
		}
		return httpClient;
	}

}
