/*
 * Handles the reply to the avatar upload. On success it reads the JSON "data" field, which itself
 * holds JSON text, and stores that text's "avatar" value in the activity's avatarUrl. On failure
 * it shows a toast.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 宝宝 头像上传反应 处理事件
 */
class AvatarUploadResponseHandler extends AsyncHttpResponseHandler {
	final AvatarUploadHandler handler;

	AvatarUploadResponseHandler(AvatarUploadHandler handler){
		this.handler=handler;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		try {
			String body = new String(responseBody, "utf-8");
			handler.activity.avatarUrl = new JSONObject(body).getString("data");
			// Parsing errors are swallowed, so the success toast still shows. If only this second
			// parse fails, avatarUrl keeps the raw data string.
			handler.activity.avatarUrl = new JSONObject(handler.activity.avatarUrl).getString("avatar");
		} catch (Exception e) {
		}
		Toast.makeText(handler.activity, "上传图片成功 ", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(handler.activity, "上传图片失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRetry(int retryNo) {
		super.onRetry(retryNo);
	}
}
