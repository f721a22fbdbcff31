/*
 * Toggles measuring from the start button, using its label as the state: the start label begins
 * measuring when connected, and any other label stops it.
 */
package com.taltatra.mdmeasure;

import android.view.View;
import android.widget.Toast;

class MeasureToggleClickListener implements View.OnClickListener  {
    private final BleTestActivity activity;

    MeasureToggleClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check is on the exact label text, so changing the start string elsewhere breaks this
        // toggle.
        if (activity.startButton.getText().equals("开始测量")) {
            if (activity.bleManager.isConn()) {
                activity.startMeasuring();
            } else {
                Toast.makeText(activity, "请先连接体温设备", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Stopping resets elapsed time and its label before clearing the flag.
            activity.elapsedMs = 0;
            activity.tvMsTime.setText("测量时间0秒");
            activity.measuring = false;
            activity.startButton.setText("开始测量");
        }
    }
}
