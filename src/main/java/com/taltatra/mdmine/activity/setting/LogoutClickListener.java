/*
 * Clears the login state with GlobalVar.logout and then launches the Welcome intent action. Logout
 * runs first, so the state is already cleared when the launch call is made.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.IntentUtil;

class LogoutClickListener implements View.OnClickListener {
    final AccountSettingActivity activity;

    LogoutClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GlobalVar.logout();
        IntentUtil.launch(activity, IntentAction.Welcome);
    }
}
