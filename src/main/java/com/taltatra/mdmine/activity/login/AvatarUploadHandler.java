/*
 * Uploads the baby avatar when it receives message 100 and ignores every other message. It posts
 * the activity's picture file as the multipart field "file" to the upload URL, and the response
 * handler writes the returned avatar URL back onto the activity.
 */
package com.taltatra.mdmine.activity.login;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.taltatra.rhbase.net.HttpUtils;

/**
 * 宝宝头像上传处理事件
 */
class AvatarUploadHandler extends Handler {

	final CompleteBabyInforActivity activity;

	AvatarUploadHandler(CompleteBabyInforActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		/**
		 * 开始上传图片
		 */
		case 100:
			try {
				// A missing or empty file sends nothing and shows the user no feedback.
				if (activity.pictureFile.exists() && activity.pictureFile.length() > 0) {

					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					params.put("file", activity.pictureFile);

					client.post(HttpUtils.uploadUrl, params, new AvatarUploadResponseHandler(this));
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

}
