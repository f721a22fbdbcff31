package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.activity.web.HelpWebviewActivity;
import com.taltatra.rhbase.utils.TongJiUtils;

/**
 * Records a "help" event and opens the bundled help page from the app's assets.
 */
class HelpClickListener implements View.OnClickListener {
	final CareSettingActivity activity;

	HelpClickListener(CareSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        TongJiUtils.ShiJianTongJj(activity,"help");
		HelpWebviewActivity.launch(activity, "file:///android_asset/bangzhu.html");
	}
}
