/*
 * Applies a picked high-temperature alarm value. When the user is logged in and the network is up,
 * the text goes to activity.saveAlarmValue and nothing is stored here. Otherwise it is parsed and
 * applied locally at once, in the same steps TemperatureAlarmRequestHandler runs after a server
 * success.
 */
package com.taltatra.mdmine.activity.setting;

import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;

class TemperatureAlarmPickListener implements CustomDialog.WheelPositiveOnClick {
	final CareSettingActivity activity;

	TemperatureAlarmPickListener(CareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPositiveClick(String selectTemperatureAlarmValue) {
		if(GlobalVar.isLogin() && NetworkUtils.isConnected()){
            activity.saveAlarmValue(selectTemperatureAlarmValue);
        }else {
            // Removes every "℃" and trims before parsing; for example "38.5℃" becomes 38.5. Text
            // without a valid number throws NumberFormatException.
            float selectedTemperatureAlarmValue = Float.parseFloat(selectTemperatureAlarmValue.replaceAll("℃","").trim());
            GlobalVar.setTemperatureAlarmValue(selectedTemperatureAlarmValue);
            CacheUtil.putData(Constants.spKeyForTemperatureAlarmValue, selectedTemperatureAlarmValue);
            CacheUtil.clear(Constants.ALARMTIME);
            // The view shows the text as picked, unit included, not the parsed float.
            activity.alarmValueView.setText(selectTemperatureAlarmValue);
        }
	}
}
