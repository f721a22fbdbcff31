/*
 * When the send-code button is tapped, checks the network and then the phone number. If both pass,
 * it starts the countdown and asks QuickLoginActivity to request an SMS code; otherwise it shows
 * one toast.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

class QuickLoginSendCodeListener implements View.OnClickListener{

	final QuickLoginActivity activity;

	QuickLoginSendCodeListener(QuickLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = Tools.getText(activity.accountInput);
		if (!NetworkUtils.isConnected()) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_net_connected, Toast.LENGTH_SHORT).show();
		} else if (VerifyUtils.isMobileNO(account)) {
			// The countdown starts before the request is made, and nothing here stops it if the
			// request fails.
			activity.verifyCodeButton.enableStarted(true);
			activity.requestVerifyCode();
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
		}
	}
}
