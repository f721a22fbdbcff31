/*
 * Opens ResetPasswordActivity from AccountSettingActivity when the bound view is clicked.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.rhbase.utils.IntentUtil;

class ResetPasswordClickListener implements View.OnClickListener {
	final AccountSettingActivity activity;

	ResetPasswordClickListener(AccountSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    IntentUtil.launch(activity, ResetPasswordActivity.class);
	}
}
