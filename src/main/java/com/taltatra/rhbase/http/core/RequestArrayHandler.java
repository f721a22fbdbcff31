/*
 * Parses the response's data as a JSON array into an ArrayList of beanClass instances for
 * onSuccess. Code 50 calls BaseActivity.otherLogin() and skips onSuccess. The list is null when
 * data is empty, beanClass is unset, parsing fails or the array is empty. Example: data
 * "[{..},{..}]" yields a two-element list.
 */
package com.taltatra.rhbase.http.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.BaseBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 返回数组处理
 * 
 * @param <T>
 * 
 */
public abstract class RequestArrayHandler<T extends BaseBean> extends BaseResponseHandler {

	/**
	 * 数组结果回调
	 * 
	 * @param code
	 * @param msg
	 * @param data
	 */
	public abstract void onSuccess(int code, String msg, ArrayList<T> data);

	@Override
	protected void onDataLoad(int code, String msg, String data) {

		// 被挤出
		if (code == 50) {
			// No onSuccess call follows, so the caller gets no callback for this response.
			BaseActivity.otherLogin();
		} else {
			// 数据为空，
			if (TextUtils.isEmpty(data)) {
				onSuccess(code, msg, null);
			} else {
				try {
					// 服务器返回数据却客户端接口未定义不处理
					if (getBeanClass() == null) {
						onSuccess(code, msg, null);
					} else {
						onSuccess(code, msg, jsonToList(data));
					}
				} catch (JsonParseException e) {
					onSuccess(code, msg, null);
				}
			}
		}

	}

	public <T> ArrayList<T> jsonToList(String data) {
		// Parsing first into JsonObject elements avoids needing a TypeToken for each bean
		// subclass. Each element is then converted with beanClass.
		Type listType = new ArrayTypeToken(this).getType();
		// 基础的bean类需要获取到子类的数据
		ArrayList<JsonObject> jsonArray = new Gson().fromJson(data, listType);

		ArrayList<T> beans = null;
		// An empty array "[]" gives null, not an empty list, so callers must check for null.
		if (jsonArray != null && jsonArray.size() != 0) {
			beans = new ArrayList<T>();
			for (JsonObject jsonObject : jsonArray) {
				T bean = (T) InstanceUtil.getGsonInstance().fromJson(jsonObject, getBeanClass());
				beans.add(bean);
			}
		} else {
			beans = null;
		}
		return beans;
	}
}
