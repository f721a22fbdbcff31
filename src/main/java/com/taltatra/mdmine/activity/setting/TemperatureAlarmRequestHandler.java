/*
 * Handles the server reply to a saved high-temperature alarm value. On success it parses the kept
 * text, stores the float in GlobalVar and the cache, clears Constants.ALARMTIME, shows the text
 * and confirms with a toast. Any refusal or failure shows only the failure toast, with no state
 * changed.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;

class TemperatureAlarmRequestHandler extends RequestOneHandler<BaseBean> {
	final CareSettingActivity activity;
    /**
     * The picked dialog text, kept because the reply body is never read and the new value comes
     * only from here.
     */
    final String value;

	TemperatureAlarmRequestHandler(CareSettingActivity activity, String value) {
		this.activity = activity;
        this.value = value;
    }

    @Override
    public void onSuccess(int code, String msg, BaseBean data) {
        // A code other than 0 is the server turning the value down: nothing changes here.
        if (code != HttpCode.SUCCESS) {
            onFail(code, msg);
            return;
        }
        // The "℃" suffix is stripped before parsing; for example "37.5℃" gives 37.5f, which goes
        // to both GlobalVar and the cache.
        float selectedTemperatureAlarmValue = Float.parseFloat(value.replaceAll("℃", "").trim());
        GlobalVar.setTemperatureAlarmValue(selectedTemperatureAlarmValue);
        CacheUtil.putData(Constants.spKeyForTemperatureAlarmValue, selectedTemperatureAlarmValue);
        CacheUtil.clear(Constants.ALARMTIME);
        activity.alarmValueView.setText(value);
        Toast.makeText(activity, "修改高温报警成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(int code, String msg) {
        // The code and msg are ignored, so every failure shows the same fixed message.
        Toast.makeText(activity, "修改高温报警失败", Toast.LENGTH_SHORT).show();
    }
}
