/*
 * Handles the verification-code login response with the same code routing as the password-login
 * handler. Code 102 stores the user and then either opens baby-info completion or finishes.
 * HttpCode.SUCCESS marks the session as logged in, stores the user, wipes cached baby info and
 * user table records, and finishes. Any other code toasts the server message. No progress dialog
 * is involved.
 */
package com.taltatra.mdmine.activity.login;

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

class QuickLoginResultHandler extends RequestOneHandler {

	final QuickLoginActivity activity;

	QuickLoginResultHandler(QuickLoginActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, BaseBean baseBean) {
		UserBean user = (UserBean)baseBean;
		handleQuickLoginResult(code, msg, user);
	}

	public void handleQuickLoginResult(int code, String msg, UserBean user) {
		if(user != null){
			// The account is copied from the quick-login phone input. A null user skips only this
			// copy.
			user.setAccount(Tools.getText(activity.accountInput));
		}

		if (code == 102) {  //未完善宝宝信息状态
			GlobalVar.setLoginData(user);
			if (TextUtils.isEmpty(activity.fromSource)) {
				Intent intent = new Intent(activity, CompleteBabyInforActivity.class);
				// This uses startActivity, not startActivityForResult, so no result comes back to
				// this screen from the completion activity.
				activity.startActivity(intent);
			} else {
				GlobalVar.saveBabyInfo(Tools.getText(activity.accountInput));
				activity.setResult(ResultCode.QuickLogin);
				activity.finish();
			}
		} else if (code == HttpCode.SUCCESS) {  //登录成功
			// setLogin(true) is called before setLoginData here; the password-login handler never
			// calls it.
			GlobalVar.setLogin(true);
			GlobalVar.setLoginData(user);
			//清除宝宝信息
			CacheUtil.clearBabyInfo(Constants.spKeyForBabyInfoBean);
			GlobalVar.setBabyInfoBean(null);
			//清空用户表记录
			DbUtil.clearAllUserTableRecords();
			// Both branches set ResultCode.QuickLogin and finish. Only an empty fromSource also
			// launches the navigation drawer first.
			if (TextUtils.isEmpty(activity.fromSource)) {
				IntentUtil.launch(BaseActivity.context, IntentAction.SidebarNavigationDrawer);
				activity.setResult(ResultCode.QuickLogin);
				activity.finish();
			} else {
				activity.setResult(ResultCode.QuickLogin);
				activity.finish();
			}
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFail(int code, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}
}
