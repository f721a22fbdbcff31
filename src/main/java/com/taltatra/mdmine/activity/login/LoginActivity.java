/*
 * Login screen: a phone number and password are posted to the login endpoint with loginType 0 and
 * osType 1. A progress dialog is shown while the request runs and is passed to LoginResultHandler
 * along with the reply. Register, quick login and forgot-password each get their own listener.
 * When a screen started from here returns the CompleteBabyInfor, QuickLogin or Register result,
 * this screen reports Login to its own caller and closes.
 */
package com.taltatra.mdmine.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录界面
 * 
 */
public class LoginActivity extends BaseActivity {
	/** 手机号输入框 */
	EditText account;

	/** 密码输入框 */
	EditText password;

	/** 来自于哪个界面的 */
	String from = "";

	/** 输入框集合 */
	private List<EditText> inputs = new ArrayList<EditText>();

	@Override
	public int setContentView() {
		return R.layout.login_activity;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {

		// from is only logged in this class.
		from = getIntent().getStringExtra("from");
		if (!TextUtils.isEmpty(from)) {
			LogUtil.e(from);
		}
		// 设置标题，注册按钮及注册按钮监听
		setTitleBar(getString(R.string.login),
				getString(R.string.register), new RegisterClickListener(this));
		account = v(R.id.et_account);
		// 将账户名输入框添加到集合中
		inputs.add(account);

		password = v(R.id.et_password);
		inputs.add(password);

		// 给输入框添加文本输入监听
		CustomeTextWatcher watcher = new CustomeTextWatcher(inputs,
				(Button) v(R.id.btn_login));

		// The shared watcher holds both inputs and the login button.
		account.addTextChangedListener(watcher);
		password.addTextChangedListener(watcher);

		v(R.id.tv_quick_login).setOnClickListener(
				new QuickLoginClickListener(this));
		v(R.id.tv_forget_password).setOnClickListener(
				new FindPasswordClickListener(this));
		v(R.id.btn_login).setOnClickListener(
				new LoginButtonListener(this));
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any of these three codes, such as the one CompleteBabyInforActivity sets, makes this
		// screen report Login and close; other codes leave it open.
		if (resultCode == ResultCode.CompleteBabyInfor || resultCode == ResultCode.QuickLogin || resultCode == ResultCode.Register) {
			setResult(ResultCode.Login);
			finish();
		}
	}

	/**
	 * 登录，调用登录接口
	 */
	final void login(String phoneNum, String pw) {
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("userId", "");
		dataMap.put("token", "");
		dataMap.put("account", phoneNum);
		dataMap.put("password", pw);
		dataMap.put("loginType", 0);
		dataMap.put("osType", 1);
		dataMap.put("verifyCode", "");
		// The dialog has an empty title and message and is not dismissed in this class; it goes to
		// LoginResultHandler with the reply.
		ProgressDialog progressDialog = ProgressDialog.show(this, "", "", true);
		APIClient.getInstance().postJson(
				this,
				HttpUtils.url + "ykd/login",
				dataMap,
				UserBean.class,
				new LoginResultHandler(this, progressDialog));
	}
}
