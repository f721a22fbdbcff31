/*
 * Starts the home view's BLE work on click by delegating entirely to its startBle method.
 */
package com.taltatra.mdmeasure;

import android.view.View;

class StartBleClickListener implements View.OnClickListener  {
    private final MsHomeView view;

    StartBleClickListener(MsHomeView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.startBle();
    }
}
