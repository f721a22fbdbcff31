/*
 * Handles the reply to a registration code request. Success and code 112 each show a toast. Any
 * other code shows a one-button dialog with the server message, and that dialog's button leads to
 * the login screen.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CustomDialog;

/**
 * 请求验证码反馈事件
 */
class RegisterCodeHandler extends RequestOneHandler {
	final RegisterActivity activity;
	
	RegisterCodeHandler(RegisterActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(int code, String desc, BaseBean baseBean) {
		// The bean is cast to UserBean; a bean of another type would throw ClassCastException.
		UserBean bean = (UserBean) baseBean;
		handleVerifyCodeResult(code, desc, bean);
	}
	
	public void handleVerifyCodeResult(int code, String desc, final UserBean bean) {
		if (code == HttpCode.SUCCESS) {
			Toast.makeText(activity, "获取成功，请注意手机短信！", Toast.LENGTH_SHORT).show();
		} else if (code == 112) {
			Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
		} else {
			new CustomDialog(activity).showSingleButtonDialog("温馨提示", desc, new RegisterDialogClickListener(this));
		}
	}

	@Override
	public void onFail(int code, String desc) {
		// A failed request shows only a toast, never the login dialog.
		Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
	}
}
