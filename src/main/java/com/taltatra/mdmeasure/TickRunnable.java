/*
 * Counts measuring time once per second. While the static flag is set, it increments allTime,
 * reschedules itself and posts message 0; otherwise it resets the count.
 */
package com.taltatra.mdmeasure;

import com.taltatra.rhbase.utils.Log;

class TickRunnable implements Runnable {
    private final MsHomeView view;

    TickRunnable(MsHomeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        try {
            if (MsHomeView.isCeliangIng) {
                view.allTime++;
                Log.d("MsHomeFragment", "测量时间 " + view.allTime + " ");
                // Rescheduling first keeps the one-second cadence, and TimerHandler then reads the
                // updated allTime.
                view.handler.postDelayed(this, 1000);
                view.handler.sendEmptyMessage(0);

            } else {
                view.allTime = 0;
                view.handler.removeCallbacks(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
