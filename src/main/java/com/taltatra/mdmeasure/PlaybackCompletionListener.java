/*
 * When the media player reaches the end, stops the view's playback helper and its vibration
 * together.
 */
package com.taltatra.mdmeasure;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    private final MsHomeView view;

    PlaybackCompletionListener(MsHomeView view) {
        this.view = view;
    }


    @Override
    public void onCompletion(MediaPlayer mp) {
        view.mediaPlayeUtils.stopPlay();
        view.vibratorUtils.stopVibrator();
    }
}
