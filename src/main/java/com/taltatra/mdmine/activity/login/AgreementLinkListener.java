/*
 * When the user taps the agreement link on the register screen, this records an "agreement" event
 * through TongJiUtils.ShiJianTongJj and then opens the bundled user protocol page in
 * ProtoclWebviewActivity.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;

import com.taltatra.mdmine.activity.web.ProtoclWebviewActivity;
import com.taltatra.rhbase.utils.TongJiUtils;

class AgreementLinkListener implements View.OnClickListener{

	final RegisterActivity activity;

	AgreementLinkListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TongJiUtils.ShiJianTongJj(activity, "agreement");
		ProtoclWebviewActivity.launch(activity, "file:///android_asset/user_protocol.html");
	}
}
