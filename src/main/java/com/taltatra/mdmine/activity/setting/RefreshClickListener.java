package com.taltatra.mdmine.activity.setting;

import android.view.View;

/**
 * Opens the temperature alarm value dialog from the care settings screen.
 */
class RefreshClickListener implements View.OnClickListener {
	final CareSettingActivity activity;

	RefreshClickListener(CareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.showAlarmValueDialog();
	}
}
