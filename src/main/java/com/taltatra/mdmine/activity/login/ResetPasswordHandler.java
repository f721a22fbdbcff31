/*
 * Handles the reply to a password reset. A success code shows a toast and closes the recovery
 * screen. Any other code, or a failed request, shows the server message and leaves the screen
 * open.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

/**
 * 找回密码重置密码事件
 */
class ResetPasswordHandler extends RequestOneHandler {
	final FindPasswordActivity activity;
	
	ResetPasswordHandler(FindPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int code, String desc, BaseBean baseBean) {
		// The bean is cast to UserBean but is never read afterwards.
		UserBean bean = (UserBean) baseBean;
		handleResetResult(code, desc, bean);
	}

    public void handleResetResult(int code, String desc, UserBean bean) {
        if (code == HttpCode.SUCCESS) {
            Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
            // Finishing returns to the previous screen, and no result code is set.
            activity.finish();
        } else {
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onFail(int code, String desc) {
		Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
	}
}
