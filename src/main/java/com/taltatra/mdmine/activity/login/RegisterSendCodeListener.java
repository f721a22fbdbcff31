/*
 * When the register screen's send-code button is tapped, checks the network and then the phone
 * number, then starts the countdown and asks RegisterActivity for a registration code. Any failed
 * check shows one toast instead.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

class RegisterSendCodeListener implements View.OnClickListener{

	final RegisterActivity activity;

	RegisterSendCodeListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = Tools.getText(activity.accountInput);
		if (!NetworkUtils.isConnected()) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_net_connected, Toast.LENGTH_SHORT).show();
		} else if (VerifyUtils.isMobileNO(account)) {
			activity.verifyCodeButton.enableStarted(true);
			activity.requestRegisterCode();
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
		}
	}
}
