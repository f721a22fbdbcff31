/*
 * Prepares requests before handing them to AbsBaseAPIClient. get and post record beanClass on the
 * handler, log the URL and parameters, and send without extra headers. postJson copies the
 * caller's map and adds the token and userId from GlobalVar. It then serializes the map with the
 * shared Gson into a UTF-8 JSON entity and posts it through requestWithJson. In every path the
 * handler's beanClass is set before the request starts, because the handler reads it when the
 * response arrives.
 */
package com.taltatra.rhbase.http.core;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.LogUtil;

import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public abstract class RenhBaseAPIClient extends AbsBaseAPIClient {

	/**
	 * get 请求
	 * 
	 * @param methodUrl
	 * @param request
	 * @param beanClass
	 * @param responseHandler
	 */
	protected <T extends BaseBean> void get(Context context, String methodUrl, RequestParams request,
			Class<T> beanClass, BaseResponseHandler responseHandler) {

		// Must run before the request, since the response handler reads beanClass to parse data.
		responseHandler.setBeanClass(beanClass);

		LogUtil.d("methodUrl----" + methodUrl);
		LogUtil.d("request----" + request);
		request(context, RequestType.GET, methodUrl, request, null, responseHandler);

	}

	/**
	 * post 请求
	 * 
	 * @param methodUrl
	 * @param request
	 * @param beanClass
	 * @param responseHandler
	 */
	protected <T extends BaseBean> void post(Context context, String methodUrl, RequestParams request,
			Class<T> beanClass, BaseResponseHandler responseHandler) {

		responseHandler.setBeanClass(beanClass);

		LogUtil.d("methodUrl----" + methodUrl);
		LogUtil.d("request----" + request);
		request(context, RequestType.POST, methodUrl, request, null, responseHandler);

	}

	protected void postJson(Context context, String methodUrl, Map<String, ?> params,
			Class<? extends BaseBean> beanClass, BaseResponseHandler responseHandler) {
		// Copying leaves the caller's map unchanged. A null map throws NullPointerException here.
		HashMap<String, Object> request = new HashMap<String, Object>(params);

        String token = GlobalVar.getToken();
        String userId = GlobalVar.getUserId();
		// These two keys overwrite any same-named entries the caller supplied.
		request.put("token", token);
        request.put("userId", userId);

        Log.d("token", (request.get("token") != null ? "***" : "null") + "   userId " + request.get("userId"));
        
		responseHandler.setBeanClass(beanClass);

		StringEntity entity = null;

		if (request != null) {
			try {
				String json = InstanceUtil.getGsonInstance().toJson(request);
				// The logged copy carries the same mask as above instead of the token.
				HashMap<String, Object> logged = new HashMap<String, Object>(request);
				logged.put("token", token != null ? "***" : null);
				LogUtil.d("request----" + InstanceUtil.getGsonInstance().toJson(logged));
				// Explicit UTF-8 keeps non-ASCII text, such as Chinese, intact in the body.
				entity = new StringEntity(json, "utf-8");
				entity.setContentType("application/json");
			} catch (UnsupportedCharsetException e) {
				e.printStackTrace();
			}

		}

		requestWithJson(context, methodUrl, entity, null, responseHandler);
	}
}
