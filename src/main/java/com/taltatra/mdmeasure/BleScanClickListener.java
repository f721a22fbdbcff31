/*
 * Shows the activity's progress dialog, then starts a BLE device scan through the shared manager.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class BleScanClickListener implements View.OnClickListener {
    final BleTestActivity activity;

    BleScanClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.show();
        activity.bleManager.scanLeDevice();
    }
}
