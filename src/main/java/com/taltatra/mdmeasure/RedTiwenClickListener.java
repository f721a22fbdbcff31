/*
 * On click, forwards a temperature read request to the test activity's BLE manager, without
 * checking the connection first.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class RedTiwenClickListener implements View.OnClickListener  {
    private final BleTestActivity activity;

    RedTiwenClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleManager.redTiWen();
    }
}
