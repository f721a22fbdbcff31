/*
 * Non-cancelable alarm dialog that wakes the screen and shows over the lock screen. The
 * constructor builds sound and vibrator helpers from the owning Activity and registers the dialog
 * as its own show and dismiss listener. Showing the dialog therefore starts sound and vibration,
 * and dismissing it stops them. After the dialog is shown, setTv_tiwen writes the temperature and
 * a fever label into dialog_layout; the record button is handled by a DialogRecordClickListener.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltatra.mdmeasure.R;
import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.rhbase.utils.VibratorUtils;

/**
 * 告警dialog
 *
 */

public class ChuLiDiaLog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener {
    Context context;

    private TextView tvTiwen;
    private TextView tvState;
    private TextView tvChuli;

    VibratorUtils vibrator;
    MediaPlayeUtils mediaPlayer;

    float tiwen;
    long lastUpdateTime;

    /**
     * The context must be an Activity; anything else fails the casts below with a
     * ClassCastException.
     */
    public ChuLiDiaLog(Context context) {
        super(context, R.style.dialog_style);
        this.context = context;
        mediaPlayer = new MediaPlayeUtils((Activity) context);
        vibrator = new VibratorUtils((Activity) context);
        // With back presses and outside taps disabled, the dialog closes only through dismiss,
        // which also ends the alarm.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_layout);

        Window window = getWindow();
        // Lets the alarm appear over the lock screen and wake the device; the screen then stays on
        // while the dialog shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Writing the attributes back makes the full-width, content-height size take effect.
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);

        initViews();
        initExtra();
    }

    private void initViews() {
        tvTiwen = (TextView) findViewById(R.id.tv_tiwen);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvChuli = (TextView) findViewById(R.id.tv_chuli);
        tvChuli.setOnClickListener(new DialogRecordClickListener(this));
    }

    private void initExtra() {

    }


    /**
     * 告警时设置当前温度和状态
     *
     * @param v
     */
    public void setTv_tiwen(float v) {
        // The text views are only bound in onCreate, so the dialog must have been shown once
        // before this is called. JudgeTem codes 1 to 4 pick a label; other codes leave it
        // unchanged.
        lastUpdateTime = System.currentTimeMillis();
        this.tiwen = v;
        tvTiwen.setText("宝宝当前温度为" + tiwen + "摄氏度");
        switch (TemUtils.JudgeTem(v)) {
            case 1:
                tvState.setText("低热");
                break;
            case 2:
                tvState.setText("中度热");
                break;
            case 3:
                tvState.setText("高热");
                break;
            case 4:
                tvState.setText("超高热");
                break;
            default:
                break;
        }

    }


    /**
     * Any key press silences the alarm, then normal key handling continues; because the dialog is
     * not cancelable, back does not close it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("keyEvent", "监听到了2.....");
        mediaPlayer.stopPlay();
        vibrator.stopVibrator();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mediaPlayer.startAlarm(new DialogCompletionListener(this));
        vibrator.startVibrator();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mediaPlayer.stopPlay();
        vibrator.stopVibrator();
    }
}
