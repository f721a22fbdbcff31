/*
 * Launches the sidebar navigation screen by its intent action from the BLE test screen. The test
 * activity is not finished here.
 */
package com.taltatra.mdmeasure;

import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.utils.IntentUtil;

class BleHomeClickListener implements View.OnClickListener {
    final BleTestActivity activity;

    BleHomeClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.launch(activity, IntentAction.SidebarNavigationDrawer);
    }
}
