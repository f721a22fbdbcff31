/*
 * Shows the stored account's phone number and wires the change-password row and the logout button
 * to their click listeners.
 */
package com.taltatra.mdmine.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseActivity;

/**
 * 账户设置
 */
public class AccountSettingActivity extends BaseActivity {

    @Override
    public int setContentView() {
        return R.layout.account_setting_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The phone line that follows dereferences GlobalVar.getUser() without a null check, so a
        // user must be stored before this screen opens.
        initTitleBar(R.string.sliding_menu_account_setting);
        ((TextView) v(R.id.tv_phone_value)).setText(GlobalVar.getUser().getAccount());
        v(R.id.rl_change_password).setOnClickListener(new ResetPasswordClickListener(AccountSettingActivity.this));
        v(R.id.btn_login_out).setOnClickListener(new LogoutClickListener(AccountSettingActivity.this));
    }
}
