/*
 * Dialog button action that opens the login screen for a result. Only when the register screen has
 * a from source does it also return Register and close that screen; otherwise the register screen
 * stays beneath the login screen.
 */
package com.taltatra.mdmine.activity.login;

import android.text.TextUtils;

import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.utils.CustomDialog;

/**
 *已经注册点击事件
 */
class RegisterDialogClickListener implements  CustomDialog.PositiveOnClick {
	final RegisterCodeHandler handler;
	
	RegisterDialogClickListener(RegisterCodeHandler handler){
		this.handler=handler;
	}
	@Override
	public void onPositiveClick() {
		handler.activity.openLogin();
		if (!TextUtils.isEmpty(handler.activity.fromSource)) {
			handler.activity.setResult(ResultCode.Register);
			handler.activity.finish();
		}
	}
}
