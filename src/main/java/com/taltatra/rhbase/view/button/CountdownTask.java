/*
 * Timer-thread half of the countdown: each run logs the remaining seconds and posts message 1 to
 * the button's handler, which does the UI update on its own thread.
 */
package com.taltatra.rhbase.view.button;

import com.taltatra.rhbase.utils.Log;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimeButton button;
    CountdownTask(TimeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        Log.e("countdown", button.time / 1000 + "");
        button.handler.sendEmptyMessage(1);

    }
}
