/*
 * When the alarm sound finishes playing, stops both the activity's player and its vibrator, so the
 * vibration ends together with the sound.
 */
package com.taltatra.mdmeasure.View;

import android.media.MediaPlayer;

class AlarmCompletionListener implements MediaPlayer.OnCompletionListener
{

    final AlarmActivity alarmActivity;

    AlarmCompletionListener(AlarmActivity alarmactivity)
    {
        alarmActivity = alarmactivity;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        alarmActivity.mediaPlayer.stopPlay();
        alarmActivity.vibrator.stopVibrator();
    }
}
