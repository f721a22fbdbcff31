/*
 * On click, validates the login form and hands the account and password to LoginActivity.login
 * only when every check passes; each failure shows one toast and stops.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

class LoginButtonListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginButtonListener(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A tap that Tools.isFastDoubleClick(500) flags is dropped silently: it is not validated
		// and does not log in.
		if (!Tools.isFastDoubleClick(500)) {
			String account = Tools.getText(activity.account);
			String password = Tools.getText(activity.password);
			// The checks run in this order: phone number, password rule, password length. Only the
			// first failure is reported.
			if (!VerifyUtils.isMobileNO(account)) {
				Toast.makeText(activity.getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
			} else if (!VerifyUtils.IsPassword(password)) {
				Toast.makeText(activity.getApplicationContext(), R.string.invalid_password, Toast.LENGTH_SHORT).show();
			} else if (!VerifyUtils.IsPasswordLength(password)) {
				Toast.makeText(activity.getApplicationContext(), R.string.invalid_password_length, Toast.LENGTH_SHORT).show();
			} else {
				activity.login(account, password);
			}
		}
	}
}
