/*
 * Turns loopj JSON callbacks into two hooks: onDataLoad for responses of the form {code, msg,
 * data}, and onFail for errors. The string and array success overloads are final and only pass to
 * super, so only object responses reach onDataLoad. The raw data text goes to subclasses, which
 * parse it using beanClass. The client sets beanClass before the request goes out.
 */
package com.taltatra.rhbase.http.core;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.LogUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponseHandler extends JsonHttpResponseHandler {

	/**
	 * 请求成功后回调
	 * 
	 * @param code
	 * @param msg
	 * @param data
	 */
	protected abstract void onDataLoad(int code, String msg, String data);

	/**
	 * 请求失败后回调
	 * 
	 * @param code
	 * @param msg
	 */
	protected abstract void onFail(int code, String msg);

	/** 当前请求的JavaBean类型 */
	private Class<? extends BaseBean> beanClass = null;

	/**
	 * Package-private, so subclasses must live in this package.
	 */
	BaseResponseHandler() {
		super();
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, java.lang.String response) {

		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, JSONArray response) {

		super.onSuccess(statusCode, headers, response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		LogUtil.d("response---" + response.toString());
		String data = null;

		try {
			// A missing data field leaves data null; the code and msg are still delivered.
			data = response.getString("data");
		} catch (JSONException e) {
			data = null;
			e.printStackTrace();
		}

		try {
			// Example: {"code":0,"msg":"ok"} yields onDataLoad(0, "ok", null). If code or msg is
			// missing, the call reports code 1 with null data instead.
			onDataLoad(response.getInt("code"), response.getString("msg"), data);
		} catch (JSONException e) {
			onDataLoad(1, "code、msg缺少字段", null);
			e.printStackTrace();
		}
	}

	public Class<? extends BaseBean> getBeanClass() {
		return beanClass;
	}

	public void setBeanClass(Class<? extends BaseBean> beanClass) {
		this.beanClass = beanClass;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFail(statusCode, responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
		onFail(statusCode, errorResponse.toString());
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// An error response that is not JSON arrives as null here, so the message becomes an empty
		// string.
		if (errorResponse == null) {
			onFail(statusCode, "");
		} else {
			onFail(statusCode, errorResponse.toString());
		}
	}
}
