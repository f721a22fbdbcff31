/*
 * Handles the server reply to a saved alarm frequency. On success it parses the kept text, updates
 * GlobalVar and the cache, shows the text in the view and confirms with a toast. Refused codes and
 * transport failures both end in the same failure toast, with no state changed.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;

class AlarmFrequencyRequestHandler extends RequestOneHandler<BaseBean> {
	final CareSettingActivity activity;
    /**
     * The dialog text as picked, kept because the reply body is not read and is the only source of
     * the new value.
     */
    final String value;

	AlarmFrequencyRequestHandler(CareSettingActivity activity, String warnFrequency) {
		this.activity = activity;
        this.value = warnFrequency;
    }

    @Override
    public void onSuccess(int code, String msg, BaseBean data) {
        // A code other than 0 is the server turning the value down: nothing changes here.
        if (code != HttpCode.SUCCESS) {
            onFail(code, msg);
            return;
        }
        // The unit suffix is removed before parsing; for example "15min" gives 15, which becomes
        // the period in GlobalVar and the cache.
        int warnFrequencyValue = Integer.parseInt(value.replaceAll("min", "").trim());
        GlobalVar.setAlarmPeriod(warnFrequencyValue);
        CacheUtil.putData(Constants.spKeyForAlarmPeriod, warnFrequencyValue);
        CacheUtil.clear(Constants.ALARMTIME);
        // The view gets the original text with its suffix, not the parsed number.
        activity.alarmPeriodView.setText(value);
        Toast.makeText(activity, "修改报警提示频率成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(int code, String msg) {
        // The code and msg are ignored, so a refused value and a network failure show the same
        // fixed message.
        Toast.makeText(activity, "修改报警提示频率失败", Toast.LENGTH_SHORT).show();
    }
}
