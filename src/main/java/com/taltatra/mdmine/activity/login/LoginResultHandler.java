/*
 * Receives the password-login response: onSuccess casts the bean to UserBean and passes it to
 * handleLoginResult, and onFail closes the progress dialog and toasts the message. The result code
 * picks the path. Code 102 stores the user. HttpCode.SUCCESS stores the user and wipes cached baby
 * info and user table records. Any other code toasts the server message. In both non-error
 * branches, an empty activity.from selects the first path.
 */
package com.taltatra.mdmine.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.DbUtil;
import com.taltatra.rhbase.utils.IntentUtil;

class LoginResultHandler extends RequestOneHandler {

	final LoginActivity activity;
	final ProgressDialog dialog;

	LoginResultHandler(LoginActivity activity, ProgressDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(int code, String msg, BaseBean bean) {
		// The cast throws ClassCastException if the bean is not a UserBean.
		UserBean user = (UserBean) bean;
		handleLoginResult(code, msg, user);
	}

	public void handleLoginResult(int code, String msg, UserBean user){
		// The response's account is overwritten with the login form's input. A null user skips
		// this step but still reaches the branches below.
		if(user != null){
			user.setAccount(Tools.getText(activity.account));
		}

		// The dialog is dismissed before branching, so it closes for every result code, including
		// error codes.
		dialog.dismiss();
		if (code == 102) {  //未完善宝宝信息状态
			GlobalVar.setLoginData(user);
			if (TextUtils.isEmpty(activity.from)) {
				Intent intent = new Intent(activity, CompleteBabyInforActivity.class);
				activity.startActivityForResult(intent, 0);
			} else {
				GlobalVar.saveBabyInfo(Tools.getText(activity.account));
				activity.setResult(ResultCode.Login);
				activity.finish();
			}
		} else if (code == HttpCode.SUCCESS) {  //登录成功
			GlobalVar.setLoginData(user);
			//清除宝宝信息
			CacheUtil.clearBabyInfo(Constants.spKeyForBabyInfoBean);
			GlobalVar.setBabyInfoBean(null);

			//清空用户表记录
			DbUtil.clearAllUserTableRecords();
			if (TextUtils.isEmpty(activity.from)) {
				IntentUtil.launch(BaseActivity.context, IntentAction.SidebarNavigationDrawer);
				activity.setResult(ResultCode.Login);
				activity.finish();
			} else {
				activity.finish();
			}
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFail(int code, String msg) {
		dialog.dismiss();
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
