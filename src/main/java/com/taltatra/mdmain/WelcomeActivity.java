/*
 * Offers three entry points, login, register and baby info, each through a click listener built
 * with this activity, and keeps the incoming "from" extra for them. onActivityResult closes the
 * page when any of four ResultCode values comes back, whatever the request code.
 */
package com.taltatra.mdmain;

import android.content.Intent;
import android.os.Bundle;

import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.template.BaseActivity;

/**
 * 欢迎页：登录、注册，或者以游客身份填写宝宝信息
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * 传给登录、注册、宝宝信息页的 "from"；为空时这些页面自己跳转到主界面
     */
    String fromSource;

    @Override
    public int setContentView() {
        return R.layout.welcome_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // This is null when the activity was started without the extra.
        fromSource = getIntent().getStringExtra("from");
        v(R.id.btn_welcome_login).setOnClickListener(new WelcomeLoginClickListener(this));
        v(R.id.btn_welcome_register).setOnClickListener(new WelcomeRegisterClickListener(this));
        v(R.id.btn_welcome_baby_info).setOnClickListener(new WelcomeBabyInfoClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as RESULT_CANCELED from backing out of a child page, leaves the
        // welcome page open.
        super.onActivityResult(requestCode, resultCode, data);
        // 登录(101)、快捷登录(102)、完善宝宝信息(111)、注册(112)完成后关闭欢迎页
        if (resultCode == ResultCode.Login || resultCode == ResultCode.QuickLogin || resultCode == ResultCode.CompleteBabyInfor || resultCode == ResultCode.Register) {
            finish();
        }
    }
}
