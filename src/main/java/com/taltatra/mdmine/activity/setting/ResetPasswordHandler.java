/*
 * Receives the reset-password response for ResetPasswordActivity. A response that arrives through
 * onSuccess goes to showResetResult, which closes the screen only for status code 0 and otherwise
 * shows the returned text. A failed request shows its text as well.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.template.BaseBean;

class ResetPasswordHandler extends RequestOneHandler {

    final ResetPasswordActivity activity;

    ResetPasswordHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String result, BaseBean response) {
        // The cast needs the response to have been parsed as a UserBean, or it throws
        // ClassCastException.
        showResetResult(statusCode, result, (UserBean) response);
    }

    @Override
    public void onFail(int statusCode, String result) {
        Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示请求的结果
     *
     * @param statusCode 状态码
     * @param result     返回的信息
     * @param user       请求的返回结果
     */
    public void showResetResult(int statusCode, String result, UserBean user) {
        // Only 0 means success; any other code, for example 1 or -1, keeps the screen open so the
        // user can correct the input and retry.
        if (statusCode == 0) {
            Toast.makeText(activity, "重置密码成功", Toast.LENGTH_SHORT).show();
            // Finishing returns the user to the screen that opened the reset page; the toast above
            // still shows after the activity closes.
            activity.finish();
        } else {
            Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
        }
    }
}
