package com.taltatra.mdmine.activity.login;

import android.view.View;

import com.taltatra.mdmine.util.Tools;

class RegisterSubmitListener implements View.OnClickListener{

	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String account = Tools.getText(activity.accountInput);
		String password = Tools.getText(activity.passwordInput);
		String verifyCode = Tools.getText(activity.verifyCodeInput);
		String confirmPassword = Tools.getText(activity.confirmPasswordInput);
		// hasInputError returns true when input is invalid, so registration runs only on a false
		// result.
		if(!activity.hasInputError(account, password, confirmPassword)){
			activity.register(account, password, verifyCode);
		}
	}
}
