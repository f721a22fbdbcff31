/*
 * Handles the reply to a recovery code request. A success code shows the SMS toast. Any other
 * code, or a failed request, shows the server message.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

/**
 * 找回密码的发送验证码事件
 */
class SendCodeHandler extends RequestOneHandler {
	final FindPasswordActivity activity;
	
	SendCodeHandler(FindPasswordActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onSuccess(int code, String desc, BaseBean baseBean) {
		// The bean is cast to UserBean and passed on, although the handling ignores it.
		UserBean bean = (UserBean) baseBean;
		handleVerifyCodeResult(code, desc, bean);
	}

    public void handleVerifyCodeResult(int code, String desc, UserBean bean) {
        // Unlike the registration code reply, every non-success code shows its message as a toast,
        // with no dialog.
        if (code == HttpCode.SUCCESS) {
            Toast.makeText(activity, "获取成功，请注意手机短信！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onFail(int code, String desc) {
		Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
	}
}
