/*
 * On click, forwards a battery read request to the test activity's BLE manager, whether or not a
 * device is connected.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class RedDianliangClickListener implements View.OnClickListener  {
    private final BleTestActivity activity;

    RedDianliangClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleManager.redDianLiang();
    }
}
