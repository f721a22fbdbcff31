/*
 * Registration screen. initViews watches the four input fields through one text watcher tied to
 * the next button. It also configures the one-minute code countdown and wires up the protocol
 * checkbox and its link. The submit and send-code listeners call hasInputError,
 * requestRegisterCode and register, and the result handlers call back into openLogin or start the
 * baby info screen. fromSource carries the caller's from extra through these steps, and a child
 * screen that returns CompleteBabyInfor or Login makes this screen return Register and close.
 */
package com.taltatra.mdmine.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.LogUtil;
import com.taltatra.rhbase.utils.yly.VerifyUtils;
import com.taltatra.rhbase.view.button.TimeButton;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 注册界面-activiy
 * 
 */
public class RegisterActivity extends BaseActivity {

    /**
     * 下一步按钮
     */
    private Button nextButton;
    /**
     * 账号输入框
     */
    EditText accountInput;
    /**
     * 设置密码输入框
     */
    EditText passwordInput;
    /**
     * 确认密码输入框
     */
    EditText confirmPasswordInput;
    /**
     * 验证码输入框
     */
    EditText verifyCodeInput;
    /**
     * 验证码按钮
     */
    TimeButton verifyCodeButton;
    /**
     * 协议
     */
    CheckBox protocolCheckBox;
    /**
     * 需要监听的输入框控件
     */
    private List<EditText> inputFields = new ArrayList<EditText>();
    // 登陆来自
    String fromSource;
    /**
     * 协议选中状态
     */
    boolean protocolAccepted = true;

    @Override
    public int setContentView() {
        return R.layout.register_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        fromSource = getIntent().getStringExtra("from");
        // The from value is only logged here; a null or empty value skips the log.
        if (!TextUtils.isEmpty(fromSource)) {
            LogUtil.e(fromSource);
        }
        // Views are built only after fromSource is set. The listeners created there read it later.
        initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState) {
        initTitleBar(R.string.register);

        nextButton = v(R.id.btn_next);

        // All four fields go into inputFields before the watcher is built, so the watcher is given
        // the full list.
        accountInput = v(R.id.et_account);
        inputFields.add(accountInput);

        passwordInput = v(R.id.et_set_password);
        inputFields.add(passwordInput);

        confirmPasswordInput = v(R.id.et_affirm_password);
        inputFields.add(confirmPasswordInput);

        verifyCodeInput = v(R.id.et_verify_code);
        inputFields.add(verifyCodeInput);

        // One watcher instance is shared by all four fields and is given the next button.
        CustomeTextWatcher textWatcher = new CustomeTextWatcher(inputFields, nextButton);
        accountInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        confirmPasswordInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);

        nextButton.setOnClickListener(new RegisterSubmitListener(this));

        verifyCodeButton = v(R.id.btn_get_verification_code);
        verifyCodeButton.onCreate(savedInstanceState);
        // 60 * 1000 = 60000 milliseconds, so after sending a code the button counts down one
        // minute.
        verifyCodeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000)
                .setBgBefore(R.drawable.selector_btn_verify_code)
                .setBgAfter(R.drawable.selector_btn_verify_code_timer);

        verifyCodeButton.setOnClickListener(new RegisterSendCodeListener(this));
        //用户协议
        protocolCheckBox = v(R.id.cb_user_protocol);
        // The box starts checked to match protocolAccepted's default of true.
        protocolCheckBox.setChecked(protocolAccepted);
        protocolCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        // The protocol text view gets its own listener, separate from the checkbox.
        v(R.id.tv_protocol).setOnClickListener(new AgreementLinkListener(this));
    }

    /**
     * 验证输入的有效性，账号，密码，确认密码相关验证
     * 
     * @param phone
     *            手机号码
     * @param password
     *            第一个密码输入框
     * @param affirmPassword
     *            确认密码输入框
     * @return 有错误返回true，
     *         没有错误返回false
     */
    final boolean hasInputError(String phone, String password, String affirmPassword) {
        // hasError starts as true and is cleared only in the final branch, so every failed check
        // returns true after showing its single toast. The checks run in order: protocol accepted,
        // phone format, password characters, password length, then the two passwords matching.
        // Only the first failure is reported. Example: protocol accepted, valid phone and
        // password, but a different confirmation gives the password_not_same toast and returns
        // true.
        boolean hasError = true;
        if (!protocolAccepted) {
            Toast.makeText(getApplicationContext(), "请先阅读《用户协议》", Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.isMobileNO(phone)) {
            Toast.makeText(getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.IsPassword(password)) {
            Toast.makeText(getApplicationContext(), R.string.invalid_password, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.IsPasswordLength(password)) {
            Toast.makeText(getApplicationContext(), R.string.invalid_password_length, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(affirmPassword)) {
            Toast.makeText(getApplicationContext(), R.string.password_not_same, Toast.LENGTH_SHORT).show();
        } else {
            hasError = false;
        }
        return hasError;
    }

    @Override
    protected void onDestroy() {
        // Releases the countdown before super.onDestroy, pairing with onCreate in initViews.
        verifyCodeButton.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either a finished baby info screen or the login screen opened by openLogin ends
        // registration with the Register result.
        if (resultCode == ResultCode.CompleteBabyInfor || resultCode == ResultCode.Login) {
            LogUtil.e("onActivityResult() " + requestCode);
            setResult(ResultCode.Register);
            finish();
        }
    }

    /**
     * 请求网络，获取注册验证码
     */
    final void requestRegisterCode() {
        // The account is read from the field as typed and is not validated here; userId and token
        // go as empty strings.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("account", accountInput.getText().toString());
        requestMap.put("userId", "");
        requestMap.put("token", "");
        APIClient.getInstance().postJson(this, HttpUtils.url + "ykd/registerVerifyCode", requestMap,
                UserBean.class, new RegisterCodeHandler(this));

    }

    /**
     * 打开登陆界面
     */
    final void openLogin() {
        // Started for a result with request code 0, so a Login result comes back to
        // onActivityResult and closes this screen as well.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("from", fromSource);
        startActivityForResult(intent, 0);
    }

    /**
     * 请求网络，注册
     * 
     * @param phone
     *            手机号码
     * @param password
     *            第一个密码输入框
     * @param verifyCode
     *            验证码
     */
    final void register(String phone, String password, String verifyCode) {
        // The password is sent as given, alongside the code and a fixed osType of 1.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("account", phone);
        requestMap.put("password", password);
        requestMap.put("verifyCode", verifyCode);
        requestMap.put("osType", 1);
        requestMap.put("userId", "");
        requestMap.put("token", "");
        APIClient.getInstance().postJson(this, HttpUtils.url + "ykd/register", requestMap, UserBean.class,
                new RegisterResultHandler(this));
    }
}
