/*
 * Starts the quick login screen for a result with request code 0. It passes the login screen's
 * from value on as the from extra.
 */
package com.taltatra.mdmine.activity.login;

import android.content.Intent;
import android.view.View;

/**
 * 快速登陆界面
 */
class QuickLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	QuickLoginClickListener(LoginActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, QuickLoginActivity.class);
		intent.putExtra("from", activity.from);
		activity.startActivityForResult(intent, 0);
	}
}
