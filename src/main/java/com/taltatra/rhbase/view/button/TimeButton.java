/*
 * Counts down once a second on a Timer while the button is disabled and shows the remaining
 * seconds. enableStarted(false) restores the idle text, background and enabled state. onDestroy
 * saves the remaining time and a wall-clock stamp in the shared GlobalVar.map, and onCreate on the
 * next instance subtracts the elapsed time and resumes. The setters return this for chaining and
 * apply new text or a background at once only when it matches the current state.
 */
package com.taltatra.rhbase.view.button;

import java.util.HashMap;
import java.util.Timer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.taltatra.rhbase.init.GlobalVar;

/**
 * 获取验证码的倒计时按钮
 * 在activity的onCreate里调用onCreate(savedInstanceState)，onDestroy里调用onDestroy()，
 * 页面重建后倒计时继续（剩余时间保存在GlobalVar.map）
 */
public class TimeButton extends Button {

    //倒计时总时长（毫秒）
    private long lenght = 60 * 1000;
    //剩余时间（毫秒）
    long time;
    String textafter = "秒后重新获取";
    String textbefore = "获取验证码";
    int bg_before;
    private int bg_after;
    //是否正在倒计时
    boolean counting;
    final Handler handler = new CountdownHandler(this);
    private Timer timer;

    private static final String TIME = "time";
    private static final String CTIME = "ctime";

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始(true)或停止(false)倒计时
     */
    public void enableStarted(boolean started) {
        if (started) {
            start(lenght);
        } else {
            clearTimer();
            counting = false;
            setEnabled(true);
            setText(textbefore);
            setBackgroundResource(bg_before);
        }
    }

    private void start(long length) {
        clearTimer();
        time = length;
        counting = true;
        setEnabled(false);
        // For 60000 ms the label starts as 60 followed by textafter.
        setText(time / 1000 + textafter);
        if (bg_after != 0) {
            setBackgroundResource(bg_after);
        }
        timer = new Timer();
        // A zero delay fires the first tick at once, then one every 1000 ms.
        timer.schedule(new CountdownTask(this), 0, 1000);
    }

    void clearTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 页面重建时，恢复上次没走完的倒计时
     */
    public void onCreate(Bundle bundle) {
        if (GlobalVar.map == null || GlobalVar.map.get(TIME) == null) {
            return;
        }
        // For example, 40000 ms saved with 15000 ms passed since the stamp leaves 25000, so
        // counting resumes at 25 seconds. Zero or less stays idle.
        long left = GlobalVar.map.get(TIME) - (System.currentTimeMillis() - GlobalVar.map.get(CTIME));
        // Clears the whole shared map, so a saved countdown is restored at most once.
        GlobalVar.map.clear();
        if (left > 0) {
            start(left);
        }
    }

    /**
     * 页面销毁时停止计时，并记下剩余时间
     */
    public void onDestroy() {
        if (counting) {
            if (GlobalVar.map == null) {
                GlobalVar.map = new HashMap<String, Long>();
            }
            GlobalVar.map.put(TIME, time);
            GlobalVar.map.put(CTIME, System.currentTimeMillis());
        }
        // The timer is cancelled whether or not it is counting, which stops further scheduled
        // ticks.
        clearTimer();
    }

    public TimeButton setTextAfter(String textafter) {
        this.textafter = textafter;
        return this;
    }

    public TimeButton setTextBefore(String textbefore) {
        this.textbefore = textbefore;
        if (!counting) {
            setText(textbefore);
        }
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        return this;
    }

    public TimeButton setBgBefore(int bg_before) {
        this.bg_before = bg_before;
        if (!counting) {
            setBackgroundResource(bg_before);
        }
        return this;
    }

    public TimeButton setBgAfter(int bg_after) {
        this.bg_after = bg_after;
        if (counting) {
            setBackgroundResource(bg_after);
        }
        return this;
    }
}
