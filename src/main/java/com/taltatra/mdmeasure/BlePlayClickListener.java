/*
 * Click handler for the test screen's play button; its onClick takes no action.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class BlePlayClickListener implements View.OnClickListener {
    final BleTestActivity activity;

    BlePlayClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
