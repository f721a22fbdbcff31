/*
 * Reports the outcome of the quick-login SMS code request as a toast: a fixed success message for
 * HttpCode.SUCCESS, the server's message for any other code, and the onFail message when the
 * request fails.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

class VerifyCodeResultHandler extends RequestOneHandler {

	final QuickLoginActivity activity;

	VerifyCodeResultHandler(QuickLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(int i, String s, BaseBean baseBean) {
		UserBean user = (UserBean)baseBean;
		handleVerifyCodeResult(i, s, user);
	}

	public void handleVerifyCodeResult(int code, String msg, UserBean user ){
		// Any code other than HttpCode.SUCCESS, including 102, falls through to the server
		// message.
		if (code == HttpCode.SUCCESS) {
			Toast.makeText(activity, "获取成功，请注意手机短信！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFail(int i, String s) {
		Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
	}
}
