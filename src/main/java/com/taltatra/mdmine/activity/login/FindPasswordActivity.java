/*
 * Password reset screen: the user enters a phone number, a new password twice and a verification
 * code. The code button asks the resetVerifyCode endpoint for a code and then counts down for 60
 * seconds. hasInputError checks a phone number and password pair, and resetPassword posts them
 * with the code to the reset endpoint. Replies go to SendCodeHandler and ResetPasswordHandler, and
 * both requests send empty userId and token.
 */
package com.taltatra.mdmine.activity.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.yly.VerifyUtils;
import com.taltatra.rhbase.view.button.TimeButton;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 找回对应手机号的密码界面
 * 
 */
public class FindPasswordActivity extends BaseActivity {
	/** 手机号输入框 */
	EditText account;

	/** 密码输入框 */
	EditText password;

	/** 确认密码输入框 */
	EditText affirmPassword;

	/** 验证码输入框 */
	EditText verifyCode;

	/** 验证码按钮 */
	TimeButton getCodeButton;

	/** 下一步按钮 */
	private Button nextButton;
	// 存放输入框，交给文本监听器使用
	private List<EditText> inputs = new ArrayList<EditText>();

	@Override
	public int setContentView() {
		return R.layout.find_password_activity;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		initTitleBar(R.string.find_password);
		initViews(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// getCodeButton is assigned in initViews, so this depends on setupViews having run; the
		// button gets onDestroy to match the onCreate it receives there.
		getCodeButton.onDestroy();
		super.onDestroy();
	}

	private void initViews(Bundle savedInstanceState) {
		account = v(R.id.et_account);
		inputs.add(account);

		password = v(R.id.et_set_password);
		inputs.add(password);

		affirmPassword = v(R.id.et_affirm_password);
		inputs.add(affirmPassword);


		verifyCode = v(R.id.et_verify_code);
		inputs.add(verifyCode);

		nextButton = v(R.id.btn_next);

		// 给输入框添加文本监听
		CustomeTextWatcher watcher = new CustomeTextWatcher(inputs, nextButton);
		// 给手机号输入框添加文本输入监听
		account.addTextChangedListener(watcher);

		// 给验证码输入框添加文本输入监听
		verifyCode.addTextChangedListener(watcher);

		// All four fields share one watcher, which holds all four inputs and the next button.
		password.addTextChangedListener(watcher);
		affirmPassword.addTextChangedListener(watcher);

		nextButton.setOnClickListener(new FindPasswordSubmitListener(this));

		// 获取验证码
		getCodeButton = v(R.id.btn_get_verification_code);
		// The saved instance state is handed to the timer button before it is configured.
		getCodeButton.onCreate(savedInstanceState);
		// setLenght takes milliseconds: 60 * 1000 = 60000, a 60-second countdown; the before and
		// after texts and backgrounds switch as it starts and ends.
		getCodeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码")
				.setLenght(60 * 1000).setBgBefore(R.drawable.selector_btn_verify_code)
				.setBgAfter(R.drawable.selector_btn_verify_code_timer);
		getCodeButton.setOnClickListener(new SendCodeClickListener(this));
	}

	/**
	 * Returns true at the first failed check and shows only that check's toast. Checks run in
	 * order: phone format, password rules, password length, then match. Returns false when all
	 * pass.
	 */
	final boolean hasInputError(String phoneNum, String pw, String affirm) {
		// 验证手机号格式是否正确
		if (!VerifyUtils.isMobileNO(phoneNum)) {
			Toast.makeText(getApplicationContext(),
					R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
			return true;
		}
		// 检查密码是否合法
		if (!VerifyUtils.IsPassword(pw)) {
			Toast.makeText(getApplicationContext(), R.string.invalid_password,
					Toast.LENGTH_SHORT).show();
			return true;
		}
		if (!VerifyUtils.IsPasswordLength(pw)) {
			Toast.makeText(getApplicationContext(),
					R.string.invalid_password_length, Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		// 检查两次密码输入是否一致
		if (!pw.equals(affirm)) {
			// The confirmation must equal the password exactly, case included.
			Toast.makeText(getApplicationContext(), R.string.password_not_same, Toast.LENGTH_SHORT)
					.show();
			return true;
		}
		return false;
	}

	/**
	 * 重置密码验证码
	 */
	final void requestVerifyCode() {
		// Only the account typed in the field is sent; userId and token are empty strings.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("account", account.getText().toString());
		dataMap.put("userId", "");
		dataMap.put("token", "");
		APIClient.getInstance().postJson(this,
				HttpUtils.url + "ykd/resetVerifyCode", dataMap,
				UserBean.class, new SendCodeHandler(this));
	}

	/**
	 * 重置密码
	 */
	final void resetPassword(String phoneNum, String newPassword, String verifyCode) {
		// Phone, password and code come from the arguments, not from the fields.
		Map<String, Object> dataMap = new HashMap<String, Object>();
		dataMap.put("account", phoneNum);
		dataMap.put("password", newPassword);
		dataMap.put("verifyCode", verifyCode);
		dataMap.put("userId", "");
		dataMap.put("token", "");
		APIClient.getInstance().postJson(this,
				HttpUtils.url + "ykd/reset", dataMap, UserBean.class,
				new ResetPasswordHandler(this));
	}
}
