/*
 * Opens the password recovery screen from the login screen when clicked. The login screen is given
 * as the launching context.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;

import com.taltatra.rhbase.utils.IntentUtil;

/**
 * 找回密码事件
 */
class FindPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	FindPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.launch(activity,FindPasswordActivity.class);
	}
}
