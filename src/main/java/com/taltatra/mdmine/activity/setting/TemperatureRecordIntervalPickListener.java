/*
 * Applies a picked temperature record interval. When the user is logged in and the network is up,
 * the text goes to activity.saveRecordInterval and nothing is stored here. Otherwise it is parsed
 * and applied locally at once, in the same steps TemperatureRecordIntervalRequestHandler runs
 * after a server success.
 */
package com.taltatra.mdmine.activity.setting;

import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.net.NetworkUtils;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.CustomDialog;

class TemperatureRecordIntervalPickListener implements CustomDialog.WheelPositiveOnClick {
	final TemperatureRecordIntervalClickListener parent;

	TemperatureRecordIntervalPickListener(TemperatureRecordIntervalClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onPositiveClick(String selectTemperatureRecordInterval) {
		if(GlobalVar.isLogin() && NetworkUtils.isConnected()){
    		parent.activity.saveRecordInterval(selectTemperatureRecordInterval);
    	}else {
    		// replaceAll removes every lowercase "s", not only a trailing one; for example "10s"
    		// becomes "10" and then 10. Text left without a valid integer throws
    		// NumberFormatException.
    		int selectedTemperatureRecordInterval = Integer.parseInt(selectTemperatureRecordInterval.replaceAll("s","").trim());
    		GlobalVar.setTemperatureRecordInternal(selectedTemperatureRecordInterval);
    		CacheUtil.putData(Constants.spKeyForTemperatureRecordInternal, selectedTemperatureRecordInterval);
    		// Clears the cached Constants.ALARMTIME entry, as the server-confirmed path does, so
    		// both paths leave the cache in the same state.
    		CacheUtil.clear(Constants.ALARMTIME);
                parent.activity.temperatureIntervalView.setText(selectTemperatureRecordInterval);
		}
	}
}
