/*
 * When the dialog's sound finishes, stops its player and its vibrator together, so neither keeps
 * running after playback ends.
 */
package com.taltatra.mdmeasure.View;

import android.media.MediaPlayer;

class DialogCompletionListener implements MediaPlayer.OnCompletionListener
{

    final ChuLiDiaLog chuLiDiaLog;

    DialogCompletionListener(ChuLiDiaLog chulidialog)
    {
        chuLiDiaLog = chulidialog;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        chuLiDiaLog.mediaPlayer.stopPlay();
        chuLiDiaLog.vibrator.stopVibrator();
    }
}
