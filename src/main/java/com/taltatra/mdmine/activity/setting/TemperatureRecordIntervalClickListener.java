/*
 * Opens a wheel dialog with the R.array.internal_array entries, preselecting the entry that
 * matches the record interval text currently shown. The pick goes to a
 * TemperatureRecordIntervalPickListener, which reaches the activity through this listener.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;

class TemperatureRecordIntervalClickListener implements View.OnClickListener {
	final CareSettingActivity activity;

	TemperatureRecordIntervalClickListener(CareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    String selectTemperatureRecordInterval = Tools.getText(activity.temperatureIntervalView);
        String[] values = activity.getResources()
            .getStringArray(R.array.internal_array);
        // The preselected index comes from matching the view's text against the array, so the view
        // must show the same wording as the array entries.
        activity.dialog.showNumericDialog(activity, values,
            activity.temperatureIntervalView, Tools.indexOfString(values, selectTemperatureRecordInterval),new TemperatureRecordIntervalPickListener(this));
	}
}
