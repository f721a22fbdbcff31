/*
 * Plays the device's default alarm sound once and stops it on demand. The MediaPlayer lives in a
 * static field shared by all instances. startAlarm stops and releases any current player before
 * creating a new one, and stopPlay releases it and clears the field. The constructor's Activity is
 * the context used to look up and open the sound.
 */
package com.taltatra.rhbase.utils;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.IOException;

/**
 * 封装播放音频提示的工具类
 *
 */
public class MediaPlayeUtils {

    private Activity activity;

    public MediaPlayeUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Static, so starting a sound from one instance stops a sound started by another.
     */
    private static MediaPlayer player;

    /**
     * 播放默认闹钟铃声
     */
    public void startAlarm(MediaPlayer.OnCompletionListener listener) {
        //获取默认的播放铃声
        Uri soundUri = getRingtoneUri();
        if (null != player) {
            player.stop();
            player.release();
        }

        //MediaPlayer.create 内部首先会setDataSource，再调用prepare。所以没有IllegalStateException。
        player = MediaPlayer.create(activity, soundUri);
        // 没有默认闹钟铃声或无法打开时 create 返回 null，不播放
        if (player == null) {
            return;
        }

        //不循环播放。如果循环播放，完成一遍后会回调OnCompletionListener。
        player.setLooping(false);

        try {
            //这里有IllegalStateException。
            player.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();

        }

        // The listener is set before start, so it fires when the single play-through ends.
        player.setOnCompletionListener(listener);

        player.start();
    }

    private Uri getRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM);
    }

    /**
     * 停止铃声
     */
    public void stopPlay() {

        // 播放完毕后也要释放
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            player.release();
            // Clearing the field stops a later startAlarm from stopping and releasing a player
            // that is already released.
            player = null;
        }
    }
}
