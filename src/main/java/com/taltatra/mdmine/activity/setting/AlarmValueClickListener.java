/*
 * Hands clicks on the bound view to CareSettingActivity.showAlarmValueDialog, leaving the dialog
 * logic in the activity.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

class AlarmValueClickListener implements View.OnClickListener {
	final CareSettingActivity activity;

	AlarmValueClickListener(CareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAlarmValueDialog();
	}
}
