/*
 * Test screen for a BLE thermometer that wires buttons to connect, scan, read temperature and
 * battery, log stored readings, vibrate and go home. It also registers a callback on the singleton
 * BLETemManger. Measuring is a loop: MeasureTickRunnable reposts itself every intervalMs, and
 * BleMeasureHandler issues each read. Clearing the measuring flag ends that loop. onDestroy
 * disconnects and drops pending ticks.
 */
package com.taltatra.mdmeasure;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltatra.mdmeasure.View.AlarmActivity;
import com.taltatra.rhbase.template.BaseActivity;
import com.taltatra.sdkble.manager.BLETemManger;

public class BleTestActivity extends BaseActivity {

    Button startButton;

    TextView tvTemperature, tvConnState, tvBattery, tvResultStatus,tvMsTime;
    BLETemManger bleManager;
    TextView tvResult;

    ProgressDialog progressDialog;

    /**
     * Delay between readings in milliseconds, and also the amount added to elapsedMs per reading.
     */
    int intervalMs = 10 * 1000; // 获取体温间隔，默认为10秒
    /**
     * Total measuring time in milliseconds, shown in whole seconds. startMeasuring does not reset
     * it, so a restart continues the count.
     */
    int elapsedMs;
    /**
     * Field initializers run before setupViews, so the handler and runnable exist before any
     * listener can start measuring.
     */
    Handler handler = new BleMeasureHandler(this);
    Runnable measureRunnable = new MeasureTickRunnable(this);

    /**
     * Read by MeasureTickRunnable on each tick; setting it false ends the loop at the next tick.
     */
    boolean measuring;

    AlarmActivity alarmView;
    @Override
    public int setContentView() {
        return  R.layout.test_ble;
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("正在连接...");

        bleManager = BLETemManger.getInstance(this);

        tvResult = v(R.id.tv_result);
        tvResult.append("体温计名字：DDYJK-TP-FD562B   蓝牙地址：EC:24:B8:2B:56:FD"+"\n");

        v(R.id.btn_conn).setOnClickListener(new BleConnectClickListener(this));
        v(R.id.btn_scanle).setOnClickListener(new BleScanClickListener(this));
        v(R.id.btn_tiwen).setOnClickListener(new RedTiwenClickListener(this));
        v(R.id.btn_dianliang).setOnClickListener(new RedDianliangClickListener(this));

        // 设置红外结果回调
        bleManager.setManagerCallBack(new BleConnectCallback(this));

        // 体温
        tvTemperature = v(R.id.tv_tiwen);

        // 连接状态
        tvConnState = v(R.id.tv_conn_state);

        // 电量
        tvBattery = v(R.id.tv_dianliang);

        // 测量结果状态
        tvResultStatus = v(R.id.tv_result_status);

        // 测量总时间
        tvMsTime=v(R.id.tv_ms_time);

        startButton = v(R.id.btn_start);
        // 开始测量
        startButton.setOnClickListener(new MeasureToggleClickListener(this));

        tvConnState.setOnClickListener(new ConnectClickListener(this));

        // 打印所有体温
        v(R.id.btn_find_all).setOnClickListener(new LogAllTiwenClickListener(this));
        // 打印最高体温
        v(R.id.btn_find_max).setOnClickListener(new LogMaxTiwenClickListener(this));


        findViewById(R.id.btn1).setOnClickListener(new BleHomeClickListener(this));
        findViewById(R.id.btn_vibrator).setOnClickListener(new BleVibratorClickListener(this));
        findViewById(R.id.btn_play).setOnClickListener(new BlePlayClickListener(this));

    }

    @Override
    protected void onClickLeftBtn(View v) {

    }

    @Override
    protected void onClickRightBtn(View v) {

    }

    @Override
    protected void onDestroy() {
        bleManager.disConn();
        // Removing the pending measureRunnable keeps the loop from rescheduling itself after the
        // activity is destroyed.
        handler.removeCallbacks(measureRunnable);
        super.onDestroy();
    }

    final void startMeasuring() {
        measuring = true;
        startButton.setText("停止测量");
        // Zero delay runs the first tick on the next pass of the message loop; later ticks follow
        // every intervalMs.
        handler.postDelayed(measureRunnable,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}
