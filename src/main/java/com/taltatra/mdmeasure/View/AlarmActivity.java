/*
 * Full-screen alarm activity for a high temperature reading. onCreate shows dialog_layout,
 * publishes itself in the static instance field, and creates the media and vibrator helpers. It
 * then shows the temperature passed in the tiwen intent extra and starts the alarm sound and
 * vibration. setTv_tiwen can be called again later to update the reading. Any key press, or
 * destroying the activity, stops the sound and vibration.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltatra.mdmeasure.R;
import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.MediaPlayeUtils;
import com.taltatra.rhbase.utils.VibratorUtils;

public class AlarmActivity extends Activity {
    Context context;

    /**
     * Public static handle, set in onCreate and cleared in onDestroy; it is null whenever no alarm
     * screen exists.
     */
    public static AlarmActivity instance;
    private TextView tvTiwen;
    private TextView tvState;
    private TextView tvChuli;
    VibratorUtils vibrator;
    MediaPlayeUtils mediaPlayer;
    float tiwen;
    long lastUpdateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_layout);
        instance=this;
        context = this;
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;


        initViews();
        initAlarm();
    }

    private void initViews() {
        tvTiwen = (TextView) findViewById(R.id.tv_tiwen);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvChuli = (TextView) findViewById(R.id.tv_chuli);
        tvChuli.setOnClickListener(new AlarmRecordClickListener(this));
    }

    private void initAlarm() {
        mediaPlayer = new MediaPlayeUtils((Activity) context);
        vibrator = new VibratorUtils((Activity) context);
        // A missing extra reads as 0.
        float tiwen = getIntent().getFloatExtra("tiwen", 0);
        setTv_tiwen(tiwen);
        onShow();

    }


    /**
     * 告警时设置当前温度和状态
     *
     * @param v
     */
    public void setTv_tiwen(float v) {
        // Records when the latest reading was shown.
        lastUpdateTime = System.currentTimeMillis();
        this.tiwen = v;
        this.tvTiwen.setText("宝宝当前温度为" + tiwen + "摄氏度");
        // JudgeTem codes 1 to 4 each pick a fever label; any other code leaves the state text as
        // it was.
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
     * Any key press silences the alarm, and the key is then reported as not handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("keyEvent", "监听到了2.....");
        mediaPlayer.stopPlay();
        vibrator.stopVibrator();
        return false;
    }



    public void onShow() {
        mediaPlayer.startAlarm(new AlarmCompletionListener(this));
        vibrator.startVibrator();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here so the static field no longer points at a destroyed activity.
        instance=null;
        mediaPlayer.stopPlay();
        vibrator.stopVibrator();
    }


}
