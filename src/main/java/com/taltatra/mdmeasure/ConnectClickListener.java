/*
 * Connects when the connect button is pressed and no device is linked, showing the progress dialog
 * first; pressing while connected does nothing.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class ConnectClickListener implements View.OnClickListener  {
    private final BleTestActivity activity;

    ConnectClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.bleManager.isConn()) {
            activity.progressDialog.show();
            activity.bleManager.conn("");
        }
    }
}
