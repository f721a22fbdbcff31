/*
 * Applies a picked alarm frequency. When the user is logged in and the network is up, the text is
 * handed to the activity to save remotely, and nothing is stored here. Otherwise it is applied
 * locally at once, in the same steps AlarmFrequencyRequestHandler runs after a server success.
 */
package com.taltatra.mdmine.activity.setting;

import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;

class AlarmFrequencyPickListener implements CustomDialog.WheelPositiveOnClick {
	final AlarmFrequencyClickListener parent;

	AlarmFrequencyPickListener(AlarmFrequencyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPositiveClick(String selectAlarmFrequency) {
		if(GlobalVar.isLogin() && NetworkUtils.isConnected()){
    		parent.activity.saveWarnFrequency(selectAlarmFrequency);
    	}else {
    		// Strips every "min" before parsing; for example "10min" becomes "10" and then 10.
    		// Text left without a valid integer throws NumberFormatException.
    		int warnFrequencyValue = Integer.parseInt(selectAlarmFrequency.replaceAll("min","").trim());
    		GlobalVar.setAlarmPeriod(warnFrequencyValue);
    		CacheUtil.putData(Constants.spKeyForAlarmPeriod, warnFrequencyValue);
    		// Clears the cached Constants.ALARMTIME entry, just as the server-confirmed path does,
    		// so both paths leave the cache the same.
    		CacheUtil.clear(Constants.ALARMTIME);
                parent.activity.alarmPeriodView.setText(selectAlarmFrequency);
		}
	}
}
