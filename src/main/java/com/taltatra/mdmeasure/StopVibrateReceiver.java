/*
 * When its broadcast arrives, stops the fragment's vibration and then its media playback; the
 * intent's content is never inspected.
 */
package com.taltatra.mdmeasure;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StopVibrateReceiver extends BroadcastReceiver {
    private final MsHomeFragment fragment;

    StopVibrateReceiver(MsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.vibrator.stopVibrator();
        fragment.mediaPlayer.stopPlay();
    }
}
