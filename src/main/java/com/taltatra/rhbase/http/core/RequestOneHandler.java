/*
 * Parses the response's data as a single beanClass object for onSuccess. Code 50 calls
 * BaseActivity.otherLogin() instead. Empty data, an unset beanClass or a JsonParseException all
 * deliver a null bean along with the server's code and msg.
 */
package com.taltatra.rhbase.http.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.BaseBean;

/**
 * 返回对象处理
 * 
 * @param <T>
 */
public abstract class RequestOneHandler<T extends BaseBean> extends BaseResponseHandler {

	/**
	 * 对象结果回调
	 * 
	 * @param code
	 * @param msg
	 * @param data
	 */
	public abstract void onSuccess(int code, String msg, T data);

	@Override
	protected void onDataLoad(int code, String msg, String data) {

		// 被挤出
		if (code == 50) {
			BaseActivity.otherLogin();
		} else {

			if (TextUtils.isEmpty(data)) {

				onSuccess(code, msg, null);

			} else {
				try {
					// 服务器返回数据却客户端接口未定义不处理
					if (getBeanClass() == null) {
						onSuccess(code, msg, null);
					} else {
						Gson gson = InstanceUtil.getGsonInstance();
						// Uses the shared Gson. Data that does not match beanClass throws
						// JsonParseException, which is caught below.
						T bean = (T) gson.fromJson(data, getBeanClass());
						onSuccess(code, msg, bean);
					}

				} catch (JsonParseException e) {

					e.printStackTrace();
					onSuccess(code, msg, null);
				}

			}

		}

	}

}
