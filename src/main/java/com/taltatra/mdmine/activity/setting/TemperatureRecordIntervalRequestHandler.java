/*
 * Handles the server reply to a saved temperature record interval. On success it parses the kept
 * text, updates GlobalVar and the cache, clears Constants.ALARMTIME, shows the text and confirms
 * with a toast. Any refusal or transport failure shows only the failure toast, and no state
 * changes.
 */
package com.taltatra.mdmine.activity.setting;

import android.widget.Toast;

import com.taltatra.rhbase.http.core.HttpCode;
import com.taltatra.rhbase.http.core.RequestOneHandler;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.BaseBean;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;

class TemperatureRecordIntervalRequestHandler extends RequestOneHandler<BaseBean> {
	final CareSettingActivity activity;
    /**
     * The picked dialog text, kept because the reply body is not read and this is the only source
     * of the new interval.
     */
    final String value;

	TemperatureRecordIntervalRequestHandler(CareSettingActivity activity, String value) {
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
        // Every "s" is removed before parsing; for example "30s" gives 30, which goes to both
        // GlobalVar and the cache.
        int selectedTemperatureRecordInterval = Integer.parseInt(value.replaceAll("s","").trim());
        GlobalVar.setTemperatureRecordInternal(selectedTemperatureRecordInterval);
        CacheUtil.putData(Constants.spKeyForTemperatureRecordInternal, selectedTemperatureRecordInterval);
        CacheUtil.clear(Constants.ALARMTIME);
        // The view gets the original text with its suffix, not the parsed number.
        activity.temperatureIntervalView.setText(value);
        Toast.makeText(activity, "修改温度记录间隔成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail(int code, String msg) {
        // The code and msg are ignored, so a refusal and a network failure show the same fixed
        // message.
        Toast.makeText(activity, "修改温度记录间隔失败", Toast.LENGTH_SHORT).show();
    }
}
