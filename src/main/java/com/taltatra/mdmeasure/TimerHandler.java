/*
 * Handles tick message 0 by requesting a temperature reading every freTime seconds of measuring,
 * or warning the user when the thermometer is not connected.
 */
package com.taltatra.mdmeasure;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.taltatra.rhbase.utils.Log;

class TimerHandler extends Handler {
    private final MsHomeView view;

    TimerHandler(MsHomeView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Log.d("MsHomeFragment", "间隔时间 " + view.freTime);
                // With freTime 5, reads happen at allTime 5, 10 and 15; a freTime of 0 makes the
                // modulo throw ArithmeticException.
                if (view.allTime % view.freTime == 0) {
                    if (view.bleTemManger.isConn()) {
                        view.bleTemManger.redTiWen();

                    } else {
                        Toast.makeText(view.context, "请先连接体温计", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
        super.handleMessage(msg);
    }
}
