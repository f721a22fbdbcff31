/*
 * Reports the outcome of the SMS code request for ResetPasswordActivity, using toasts only. Status
 * 0 confirms the code was sent, and any other status or a failed request shows the returned text.
 * Nothing here closes the screen or touches the countdown button.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

/**
 * 获取重置密码所需验证码
 */
class SmsCodeRequestHandler extends RequestOneHandler {

    final ResetPasswordActivity activity;

    SmsCodeRequestHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    // 获取请求返回的结果
    @Override
    public void onSuccess(int statusCode, String result, BaseBean response) {
        // 显示请求返回的结果
        showSmsResult(statusCode, result, (UserBean) response);
    }

    // 显示请求返回的结果
    public void showSmsResult(int statusCode, String result, UserBean user) {
        // A non-zero code such as 1 is shown with the returned text rather than a fixed message.
        if (statusCode == 0) {
            Toast.makeText(activity, "获取成功，请注意手机短信！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(int statusCode, String result) {
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
    }
}
