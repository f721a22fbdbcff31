/*
 * On submit, validates the quick-login form and passes the phone number and verification code to
 * QuickLoginActivity.login only when all checks pass.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

class QuickLoginSubmitListener implements View.OnClickListener{

	final QuickLoginActivity activity;

	QuickLoginSubmitListener(QuickLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both fields are read once, before any check runs, and those values are used for every
		// check and for the login call.
		String account = Tools.getText(activity.accountInput);
		String verifyCode = Tools.getText(activity.verifyCodeInput);
		// The network check comes first, then the phone number, then the code.
		if (!NetworkUtils.isConnected()) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_net_connected, Toast.LENGTH_SHORT).show();
		} else if (!VerifyUtils.isMobileNO(account)) {
			Toast.makeText(activity.getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
		} else if (verifyCode.equals("")) {
			// This toast uses a literal string rather than a string resource, unlike the other two
			// toasts.
			Toast.makeText(activity.getApplicationContext(), "验证码为空！", Toast.LENGTH_SHORT).show();
		} else {
			activity.login(account, verifyCode);
		}
	}
}
