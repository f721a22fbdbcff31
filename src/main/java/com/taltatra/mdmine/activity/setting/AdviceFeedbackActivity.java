/*
 * Collects feedback text and a contact number and posts them to ykd/saveFeedback, with device
 * details from AppUtil and Version as the response type, handled by FeedbackRequestHandler. One
 * shared watcher ties the submit button to both inputs.
 */
package com.taltatra.mdmine.activity.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.taltatra.mdmine.R;
import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.utils.AppUtil;
import com.taltatra.rhbase.view.text.CustomeTextWatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈
 */
public class AdviceFeedbackActivity extends BaseActivity {

    EditText contentInput, phoneInput;
    /**
     * Filled in setupViews in the order content, then phone, before the watcher is built from it.
     */
    private List<EditText> inputs = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.advice_feedback_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        initTitleBar(R.string.sliding_menu_advice_feedback);
        contentInput = v(R.id.et_advice);
        inputs.add(contentInput);
        phoneInput = v(R.id.et_phone);
        inputs.add(phoneInput);
        // The phone field is prefilled from the stored account only when logged in; otherwise it
        // starts empty.
        if(GlobalVar.isLogin()){
            phoneInput.setText(GlobalVar.getUser().getAccount());
        }
        // One watcher instance listens to both fields, so an edit to either one is judged against
        // the same input list and submit button.
        CustomeTextWatcher watcher = new CustomeTextWatcher(inputs, (Button) v(R.id.btn_submit));
        contentInput.addTextChangedListener(watcher);
        phoneInput.addTextChangedListener(watcher);
        v(R.id.btn_submit).setOnClickListener(new FeedbackSubmitListener(AdviceFeedbackActivity.this));
    }

    final void submitFeedback(){
        HashMap<String, String> params = new HashMap<String, String>();
        // userId and token are sent empty whether or not a user is logged in.
        params.put("userId", "");
        params.put("token", "");
        params.put("osType", "1");
        params.put("osVersion", AppUtil.getOSVersion());
        params.put("appVersion", AppUtil.getAppVersion());
        params.put("mobileModel", AppUtil.getMachineModel());
        // Both texts are trimmed, so "  hi " is sent as "hi".
        params.put("contact", phoneInput.getText().toString().trim());
        params.put("content", contentInput.getText().toString().trim());
        APIClient.getInstance().postJson(AdviceFeedbackActivity.this, HttpUtils.url + "ykd/saveFeedback", params, Version.class, new FeedbackRequestHandler(AdviceFeedbackActivity.this));
    }
}
