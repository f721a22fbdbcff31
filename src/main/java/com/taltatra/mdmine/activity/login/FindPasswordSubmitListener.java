package com.taltatra.mdmine.activity.login;

import android.view.View;

import com.taltatra.mdmine.util.Tools;

/**
 * 找回密码的保存事件
 */
class FindPasswordSubmitListener implements View.OnClickListener {
	final FindPasswordActivity activity;
	
	FindPasswordSubmitListener(FindPasswordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		String account = Tools.getText(activity.account);
		String password = Tools.getText(activity.password);
		String verifyCode = Tools.getText(activity.verifyCode);
		String affirmPassword = Tools.getText(activity.affirmPassword);
		// hasInputError returns true on an error, so the reset runs only when all inputs are valid.
		if (!activity.hasInputError(account, password,affirmPassword)) {
			activity.resetPassword(account, password, verifyCode);
		}
	}
}
