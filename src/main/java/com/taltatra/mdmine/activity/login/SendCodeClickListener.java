/*
 * Handles the send-code button on the recovery screen. It first checks the network, then the phone
 * format. Only when both pass does it start the countdown and request the code; otherwise it shows
 * the matching toast.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.yly.VerifyUtils;

/**
 * 发送验证码事件
 */
class SendCodeClickListener implements View.OnClickListener {
	final FindPasswordActivity activity;
	
	SendCodeClickListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = Tools.getText(activity.account);
		if (!NetworkUtils.isConnected()) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_net_connected, Toast.LENGTH_SHORT).show();
		}else if (VerifyUtils.isMobileNO(account)) {
			// The countdown starts before the request is sent, so it runs even if the request
			// later fails.
			activity.getCodeButton.enableStarted(true);
			activity.requestVerifyCode();
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
		}
	}
}
