/*
 * Runs one step of the BLE measuring loop for each message with what 0. If the thermometer is
 * connected, it requests a temperature reading and advances the elapsed-time label. Otherwise it
 * shows a toast asking the user to connect first.
 */
package com.taltatra.mdmeasure;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BleMeasureHandler extends Handler {
    final BleTestActivity activity;

    BleMeasureHandler(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: // 发送测量体温命令
                if (activity.bleManager.isConn()) {
                    activity.bleManager.redTiWen();
                    // Each request adds one interval. With the 10000 ms default, the label reads
                    // 10, 20, then 30 seconds after the first three readings.
                    activity.elapsedMs += activity.intervalMs;
                    activity.tvMsTime.setText("测量时间"+String.valueOf(activity.elapsedMs/1000) +"秒");
                } else {
                    Toast.makeText(activity, "请先连接体温计", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
