/*
 * Shows three care settings read from GlobalVar, each with a unit suffix (s, ℃, min), and attaches
 * a click listener to each row. Each save method posts one field to ykd/saveBabyInfo along with
 * the user id and token. It strips the unit from the chosen value before sending but passes the
 * unstripped value to its request handler. An intent whose openEdit extra is AlertValue opens the
 * alarm value picker, both on first launch and when the activity receives a new intent.
 */
package com.taltatra.mdmine.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.HttpUtils;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CustomDialog;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 照护设置
 */
public class CareSettingActivity extends BaseActivity {

    TextView temperatureIntervalView, alarmValueView, alarmPeriodView;
    /**
     * Created in setupViews before handleIntent runs, because the alarm value picker opened from
     * an intent needs it.
     */
    CustomDialog dialog;

    @Override
    public int setContentView() {
        return R.layout.care_setting_activity;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        initTitleBar(R.string.sliding_menu_care_setting);
        dialog = new CustomDialog(CareSettingActivity.this);
        v(R.id.tv_use_help).setOnClickListener(new HelpClickListener(CareSettingActivity.this));
        temperatureIntervalView = v(R.id.tv_temperature_internal);
        temperatureIntervalView.setText(GlobalVar.getTemperatureRecordInternal() + " s");
        alarmValueView = v(R.id.tv_alarm_value);
        // "##.#" keeps at most one decimal and drops a trailing zero: 38.0 shows as "38" and 37.5
        // as "37.5".
        DecimalFormat decimalFormat = new DecimalFormat("##.#");
        String alarmValue = decimalFormat.format(GlobalVar.getTemperatureAlarmValue());
        alarmValueView.setText(alarmValue + " ℃");
        alarmPeriodView = v(R.id.tv_alarm_period);
        alarmPeriodView.setText(GlobalVar.getAlarmPeriod() + " min");
        v(R.id.rl_temperature_internal).setOnClickListener(new TemperatureRecordIntervalClickListener(CareSettingActivity.this));
        v(R.id.rl_alarm_value).setOnClickListener(new AlarmValueClickListener(CareSettingActivity.this));
        v(R.id.rl_alarm_period).setOnClickListener(new AlarmFrequencyClickListener(CareSettingActivity.this));
        // This runs last, after dialog and alarmValueView are assigned, because opening the picker
        // reads both.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not replace getIntent(), so the new intent is passed in directly.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        //这里页面可能已经打开，所以要要进行判定
        if (null != intent) {
            String action = intent.getStringExtra("openEdit");
            if ("AlertValue".equals(action)) {
                openAlarmValueEdit();
            }
        }
    }

    private void openAlarmValueEdit() {
        showAlarmValueDialog();
    }

    final void showAlarmValueDialog() {
        String alarmValue = Tools.getText(alarmValueView);
        String[] valueItems = getResources().getStringArray(R.array.alarm_value);
        // The lookup compares the displayed text with its unit, such as "37.5 ℃", against the
        // array entries.
        int valuePosition = Tools.indexOfString(valueItems, alarmValue);
        dialog.showNumericDialog(this, valueItems, alarmValueView, valuePosition, new TemperatureAlarmPickListener(CareSettingActivity.this));
    }

    final void saveRecordInterval(String value){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", GlobalVar.getUserId());
        params.put("token", GlobalVar.getToken());
        // replaceAll removes every "s" and trim drops the space, so "30 s" is sent as "30".
        params.put("recordInternal", value.replaceAll("s", "").trim());
        APIClient.getInstance().postJson(CareSettingActivity.this, HttpUtils.url + "ykd/saveBabyInfo", params, BaseBean.class, new TemperatureRecordIntervalRequestHandler(CareSettingActivity.this, value));
    }

    final void saveAlarmValue(String value){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", GlobalVar.getUserId());
        params.put("token", GlobalVar.getToken());
        // In the same way, "37.5 ℃" is sent as "37.5".
        params.put("hotWarn", value.replaceAll("℃", "").trim());
        APIClient.getInstance().postJson(CareSettingActivity.this, HttpUtils.url + "ykd/saveBabyInfo", params, BaseBean.class, new TemperatureAlarmRequestHandler(CareSettingActivity.this, value));
    }

    final void saveWarnFrequency(String value){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", GlobalVar.getUserId());
        params.put("token", GlobalVar.getToken());
        // "5 min" is sent as "5", but the handler still receives the value with its unit.
        params.put("warnFruency", value.replaceAll("min", "").trim());
        APIClient.getInstance().postJson(CareSettingActivity.this, HttpUtils.url + "ykd/saveBabyInfo", params, BaseBean.class, new AlarmFrequencyRequestHandler(CareSettingActivity.this, value));
    }
}
