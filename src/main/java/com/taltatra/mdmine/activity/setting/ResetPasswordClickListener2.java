package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.init.GlobalVar;

class ResetPasswordClickListener2 implements View.OnClickListener {

    final ResetPasswordActivity activity;

    ResetPasswordClickListener2(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * The reset request is sent only when hasInputError returns false. The logged-in account is
     * both what gets checked and which account is reset.
     */
    @Override
    public void onClick(View view) {

        // 获取登录的账号信息
        String account = GlobalVar.getUser().getAccount();
        // 获取提交的新密码信息
        String pwdNew = Tools.getText(activity.newPasswordInput);
        // 验证码
        String smsCode = Tools.getText(activity.verifyCodeInput);

        // 确认密码
        String confirmPassword = Tools.getText(activity.confirmPasswordInput);
        // 输入信息验证
        if (!activity.hasInputError(account, pwdNew, confirmPassword)) {
            // 输入信息正确，进行重置密码请求
            activity.resetPassword(account, pwdNew, smsCode);
        }
    }
}
