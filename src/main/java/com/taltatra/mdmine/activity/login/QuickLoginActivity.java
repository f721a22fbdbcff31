/*
 * Phone login by SMS code. setupViews attaches one text watcher, tied to the login button, to the
 * account and code fields. It also sets up the 60-second countdown button and attaches listeners
 * that call requestVerifyCode and login. Each of those methods posts JSON and sends the reply to
 * its result handler. When a screen started from here returns CompleteBabyInfor, this screen
 * returns QuickLogin to its caller and closes.
 */
package com.taltatra.mdmine.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.constant.ResultCode;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.view.button.TimeButton;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 手机快速登录
 * 
 */
public class QuickLoginActivity extends BaseActivity {

    /**
     * 手机号码输入控件
     */
    EditText accountInput;
    /**
     * 验证码输入控件
     */
    EditText verifyCodeInput;
    /**
     * 登录按钮控件
     */
    private Button loginButton;
    /**
     * 验证码获取按钮控件
     */
    TimeButton verifyCodeButton;
    /**
     * 登陆来源
     */
    String fromSource = "";
    /**
     * 添加监听器 的输入框
     */
    private List<EditText> inputFields = new ArrayList<EditText>();

    @Override
    public int setContentView() {
        return R.layout.quick_login_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        // The extra can be null, which replaces the empty-string default. That value is then
        // passed on to the result handlers.
        fromSource = getIntent().getStringExtra("from");

        initTitleBar(R.string.quick_login);

        accountInput = v(R.id.et_account);
        inputFields.add(accountInput);

        verifyCodeInput = v(R.id.et_verify_code);
        inputFields.add(verifyCodeInput);

        loginButton = v(R.id.btn_verify_login);

        verifyCodeButton = v(R.id.btn_get_verification_code);

        // A single watcher instance observes both fields in inputFields and is given the login
        // button.
        CustomeTextWatcher textWatcher = new CustomeTextWatcher(inputFields, loginButton);
        accountInput.addTextChangedListener(textWatcher);
        verifyCodeInput.addTextChangedListener(textWatcher);

        // The countdown button gets the saved state before it is configured. onDestroy releases
        // it.
        verifyCodeButton.onCreate(savedInstanceState);
        // The length is in milliseconds: 60 * 1000 = 60000, which is a one-minute countdown.
        verifyCodeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000)
                .setBgBefore(R.drawable.selector_btn_verify_code)
                .setBgAfter(R.drawable.selector_btn_verify_code_timer);

        verifyCodeButton.setOnClickListener(new QuickLoginSendCodeListener(this));
        loginButton.setOnClickListener(new QuickLoginSubmitListener(this));
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, pairing with the onCreate call in setupViews.
        verifyCodeButton.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CompleteBabyInfor is relayed. Any other result code leaves this screen open.
        if (resultCode == ResultCode.CompleteBabyInfor) {

            setResult(ResultCode.QuickLogin);
            finish();
        }
    }

    /**
     * 请求网络，获取登录验证码
     */
    final void requestVerifyCode() {
        // The account field is sent as typed, and userId and token go as empty strings.
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("account", accountInput.getText().toString());
        requestMap.put("userId", "");
        requestMap.put("token", "");
        APIClient.getInstance().postJson(this, HttpUtils.url + "ykd/loginVerifyCode", requestMap, UserBean.class,
                new VerifyCodeResultHandler(this));

    }

    /**
     * 请求网络，登陆账户
     * 
     * @param phone
     *            手机号码
     * @param verifyCode
     *            验证码
     */
    final void login(String phone, String verifyCode) {
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("userId", "");
        requestMap.put("token", "");
        requestMap.put("account", phone);
        requestMap.put("password", "");
        requestMap.put("verifyCode", verifyCode);
        // loginType 1 and osType 1 are sent unchanged on every quick login request.
        requestMap.put("loginType", 1);
        requestMap.put("osType", 1);
        APIClient.getInstance().postJson(this, HttpUtils.url + "ykd/login", requestMap, UserBean.class,
                new QuickLoginResultHandler(this));
    }
}
