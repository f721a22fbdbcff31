/*
 * Exposes the request methods of RenhBaseAPIClient publicly through one lazily created instance.
 * The handler type chosen picks the overload: a RequestOneHandler parses the response's data as
 * one bean, and a RequestArrayHandler parses it as a list. Every call passes beanClass down, and
 * the base class records it on the handler before the request leaves. postJson sends a JSON body
 * that has the session fields added, while get and post send form parameters.
 */
package com.taltatra.rhbase.http;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.taltatra.rhbase.http.core.RenhBaseAPIClient;
import com.taltatra.rhbase.http.core.RequestArrayHandler;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

import java.util.Map;

public class APIClient extends RenhBaseAPIClient {

	private static APIClient instance = null;

	/**
	 * Double-checked creation, so callers that race on the first call still construct only one
	 * client under the class lock.
	 */
	public static APIClient getInstance() {
		if (instance == null) {
			synchronized (APIClient.class) {
				if (instance == null) {
					instance = new APIClient();
				}
			}
		}
		return instance;
	}

	/**
	 * Overload for single-object responses; the compile-time handler type decides between this one
	 * and the list variant below.
	 */
	public <T extends BaseBean> void get(Context context, String methodUrl, RequestParams request, Class<T> beanClass,
			RequestOneHandler<? extends BaseBean> responseHandler) {
		super.get(context, methodUrl, request, beanClass, responseHandler);
	}

	public <T extends BaseBean> void get(Context context, String methodUrl, RequestParams request, Class<T> beanClass,
			RequestArrayHandler<? extends BaseBean> responseHandler) {
		super.get(context, methodUrl, request, beanClass, responseHandler);
	}

	public <T extends BaseBean> void post(Context context, String methodUrl, RequestParams request, Class<T> beanClass,
			RequestOneHandler<? extends BaseBean> responseHandler) {
		super.post(context, methodUrl, request, beanClass, responseHandler);
	}

	public <T extends BaseBean> void post(Context context, String url, RequestParams request, Class<T> beanClass,
			RequestArrayHandler<? extends BaseBean> responseHandler) {
		super.post(context, url, request, beanClass, responseHandler);
	}

	/**
	 * Sends a copy of the given map with token and userId added; the map must be non-null.
	 */
	public void postJson(Context context, String url, Map<String, ?> request,
			Class<? extends BaseBean> beanClass, RequestOneHandler<? extends BaseBean> responseHandler) {
		super.postJson(context, url, request, beanClass, responseHandler);
	}

	/**
	 * Same JSON post as above, but the handler parses data as a list of beanClass.
	 */
	public void postJson(Context context, String url, Map<String, ?> request,
			Class<? extends BaseBean> beanClass, RequestArrayHandler<? extends BaseBean> responseHandler) {
		super.postJson(context, url, request, beanClass, responseHandler);
	}
}
