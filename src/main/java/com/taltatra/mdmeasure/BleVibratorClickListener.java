package com.taltatra.mdmeasure;

import android.view.View;

import com.taltatra.rhbase.utils.VibratorUtils;

/**
 * Makes a new VibratorUtils on every click and starts vibration.
 */
class BleVibratorClickListener implements View.OnClickListener {
    final BleTestActivity activity;

    BleVibratorClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VibratorUtils vibrator=new VibratorUtils(activity);
        vibrator.startVibrator();
    }
}
