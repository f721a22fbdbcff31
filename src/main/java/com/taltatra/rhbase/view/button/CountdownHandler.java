/*
 * Handler half of the countdown: each message shows the remaining seconds on the TimeButton, steps
 * time down by one second, and restores the button once time goes negative.
 */
package com.taltatra.rhbase.view.button;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final TimeButton button;

    CountdownHandler(TimeButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        button.setText(button.time / 1000 + button.textafter);// 参数化显示的字符串
        button.time -= 1000;
        // With time 2000, the label reads 2, then 1, then 0, and the third message leaves time at
        // -1000 and restores the button.
        if (button.time < 0) {
            button.counting = false;
            button.setEnabled(true);// 从新设置按键可用
            button.setText(button.textbefore);
            button.setBackgroundResource(button.bg_before);
            button.clearTimer();
        }
    }
}
