/*
 * Lets the stored user set a new password, confirmed twice and backed by an SMS verification code.
 * The next button is tied to all three inputs through one shared watcher. The code button is a
 * TimeButton that receives this activity's saved state at setup and its onDestroy at teardown.
 * hasInputError reports the first invalid input as a toast, resetPassword posts to ykd/reset, and
 * requestVerifyCode posts the stored account to ykd/resetVerifyCode.
 */
package com.taltatra.mdmine.activity.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.UserBean;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.yly.VerifyUtils;
import com.taltatra.rhbase.view.button.TimeButton;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 重设密码
 */
public class ResetPasswordActivity extends BaseActivity {

    private Button nextButton;
    EditText newPasswordInput, confirmPasswordInput, verifyCodeInput;
    TimeButton verifyCodeButton;
    private List<EditText> inputs = new ArrayList<EditText>();

    @Override
    public int setContentView() {
        return R.layout.reset_password_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        initTitleBar(R.string.password_reset);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Forwarded before super.onDestroy, pairing with the onCreate call made in initViews. It
        // relies on setupViews having already assigned the button.
        verifyCodeButton.onDestroy();
        super.onDestroy();
    }

    private void initViews(Bundle savedInstanceState) {
        newPasswordInput = v(R.id.et_set_password);
        inputs.add(newPasswordInput);
        confirmPasswordInput = v(R.id.et_affirm_password);
        inputs.add(confirmPasswordInput);
        verifyCodeInput = v(R.id.et_verify_code);
        inputs.add(verifyCodeInput);
        nextButton = v(R.id.btn_next);
        // The list holds all three inputs before the watcher is built from it, and the same
        // watcher is attached to each input.
        CustomeTextWatcher watcher = new CustomeTextWatcher(inputs, nextButton);
        verifyCodeInput.addTextChangedListener(watcher);
        newPasswordInput.addTextChangedListener(watcher);
        confirmPasswordInput.addTextChangedListener(watcher);
        nextButton.setOnClickListener(new ResetPasswordClickListener2(ResetPasswordActivity.this));
        verifyCodeButton = v(R.id.btn_get_verification_code);
        verifyCodeButton.onCreate(savedInstanceState);
        // setLenght receives 60 * 1000L, which is 60000.
        verifyCodeButton.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(60 * 1000L)
                .setBgBefore(R.drawable.selector_btn_verify_code)
                .setBgAfter(R.drawable.selector_btn_verify_code_timer);
        verifyCodeButton.setOnClickListener(new CaptchaRequestClickListener(ResetPasswordActivity.this));
    }

    /**
     * Returns true when any check fails, so callers should proceed only on false. The checks run
     * in the order phone, password rule, password length, then match, and only the first failure
     * is toasted. For example, a valid phone with "abc123" and "abc124", if these pass the rule
     * and length checks, toasts password_not_same and returns true.
     */
    final boolean hasInputError(String account, String password, String confirmPassword) {
        // Starts as true and only the final else clears it, so any else-if branch added later also
        // yields true.
        boolean invalid = true;
        if (!VerifyUtils.isMobileNO(account)) {
            Toast.makeText(getApplicationContext(), R.string.invalid_phone_number, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.IsPassword(password)) {
            Toast.makeText(getApplicationContext(), R.string.invalid_password, Toast.LENGTH_SHORT).show();
        } else if (!VerifyUtils.IsPasswordLength(password)) {
            Toast.makeText(getApplicationContext(), R.string.invalid_password_length, Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(getApplicationContext(), R.string.password_not_same, Toast.LENGTH_SHORT).show();
        } else {
            invalid = false;
        }
        return invalid;
    }

    final void resetPassword(String account, String password, String verifyCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        // userId and token come from GlobalVar here, unlike in requestVerifyCode, which sends them
        // empty.
        params.put("userId", GlobalVar.getUserId());
        params.put("token", GlobalVar.getToken());
        params.put("account", account);
        params.put("password", password);
        params.put("verifyCode", verifyCode);
        APIClient.getInstance().postJson(ResetPasswordActivity.this, HttpUtils.url + "ykd/reset",
                params, UserBean.class, new ResetPasswordHandler(ResetPasswordActivity.this));
    }

    final void requestVerifyCode() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The phone number is the stored user's account, not any field on this screen, so
        // getUser() must be non-null.
        params.put("account", GlobalVar.getUser().getAccount());
        params.put("userId", "");
        params.put("token", "");
        APIClient.getInstance().postJson(ResetPasswordActivity.this, HttpUtils.url + "ykd/resetVerifyCode",
                params, UserBean.class, new SmsCodeRequestHandler(ResetPasswordActivity.this));
    }
}
