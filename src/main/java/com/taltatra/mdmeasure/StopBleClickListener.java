/*
 * Stops the home view's BLE work on click by delegating entirely to its stopBle method.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class StopBleClickListener implements View.OnClickListener  {
    private final MsHomeView view;

    StopBleClickListener(MsHomeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.stopBle();
    }
}
