/*
 * One tick of the BLE measuring loop. While measuring is set, it reposts itself after intervalMs
 * and sends message 0 so BleMeasureHandler takes a reading. Once measuring is cleared, it removes
 * its pending posts and stops.
 */
package com.taltatra.mdmeasure;

class MeasureTickRunnable implements Runnable {
    final BleTestActivity activity;

    MeasureTickRunnable(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.measuring) {
                activity.handler.postDelayed(this, activity.intervalMs);
                activity.handler.sendEmptyMessage(0);
            }
            else {
                activity.handler.removeCallbacks(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
