/*
 * Opens a wheel dialog with the R.array.alarm_frequency entries, with the entry whose text matches
 * the alarm period view preselected. The chosen value goes to an AlarmFrequencyPickListener, which
 * reaches the activity through this listener's activity field.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.R;
import com.taltatra.mdmine.util.Tools;

class AlarmFrequencyClickListener implements View.OnClickListener {
	final CareSettingActivity activity;

	AlarmFrequencyClickListener(CareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	    String selectAlarmFrequency = Tools.getText(activity.alarmPeriodView);
        String[] values = activity.getResources()
            .getStringArray(R.array.alarm_frequency);
        // The preselected index comes from matching the view's current text against the array, so
        // the text shown must use the same wording as the array entries.
        activity.dialog.showNumericDialog(activity, values,
            activity.alarmPeriodView, Tools.indexOfString(values, selectAlarmFrequency),new AlarmFrequencyPickListener(this));
	}
}
