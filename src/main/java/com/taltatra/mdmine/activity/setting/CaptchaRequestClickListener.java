/*
 * Requests an SMS code on the reset-password screen for the logged-in user's account, not a number
 * typed on screen. The network is checked first and the phone format second. Only when both pass
 * does the button's countdown start and the activity send the request; each failure shows a toast
 * instead.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

/**
 * 获取验证码
 */
class CaptchaRequestClickListener implements View.OnClickListener {

    final ResetPasswordActivity activity;

    CaptchaRequestClickListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 获取手机号码
        String phone = GlobalVar.getUser().getAccount();
        // 网络判断
        if (!NetworkUtils.isConnected()) {
            // With no network the phone is not checked at all, and no countdown starts.
            Toast.makeText(activity.getApplicationContext(), R.string.no_net_connected, Toast.LENGTH_SHORT).show();
        } else if (VerifyUtils.isMobileNO(phone)) {
            // 手机号码校验通过，开始倒计时并请求验证码
            activity.verifyCodeButton.enableStarted(true);
            // The countdown is started before the request is sent, so it is already running
            // whatever the request's outcome.
            activity.requestVerifyCode();
        } else {
            // 提示用户输入的手机号码不正确
            Toast.makeText(activity.getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
        }
    }
}
