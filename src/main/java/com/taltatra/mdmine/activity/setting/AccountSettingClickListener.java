/*
 * Routes the sidebar drawer's account entry by login state, checked at each click: a logged-in
 * user opens AccountSettingActivity, and anyone else is sent to LoginActivity for a result.
 */
package com.taltatra.mdmine.activity.setting;

import android.content.Intent;
import android.view.View;

import com.taltatra.mdmine.activity.login.LoginActivity;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.IntentUtil;

/**
 * 账号管理
 */
class AccountSettingClickListener implements View.OnClickListener {

    final SidebarDrawerFragment fragment;

    AccountSettingClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (GlobalVar.isLogin()) {
            IntentUtil.launch(fragment.getActivity(), AccountSettingActivity.class);
        } else {
            // 非登陆界面跳转的登陆界面，需要标志
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            // The "from" extra tells LoginActivity it was opened from a non-login screen.
            intent.putExtra("from", "from");
            // Started from the fragment rather than its activity, so the login result, under
            // request code 0, comes back to the fragment's onActivityResult.
            fragment.startActivityForResult(intent, 0);
        }
    }
}
