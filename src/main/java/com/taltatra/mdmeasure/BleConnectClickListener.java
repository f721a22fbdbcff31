/*
 * Starts a BLE connection to one fixed device address through the activity's shared BLETemManger.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class BleConnectClickListener implements View.OnClickListener {
    final BleTestActivity activity;

    BleConnectClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.bleManager.conn("EC:24:B8:2B:56:FD");
    }
}
