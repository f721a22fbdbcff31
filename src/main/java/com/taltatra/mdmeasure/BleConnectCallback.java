package com.taltatra.mdmeasure;

import android.widget.Toast;

import com.taltatra.mdmeasure.View.AlarmActivity;
import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.sdkble.manager.BLETemManagerCallBack;

/**
 * Scan and connection callbacks for the test activity; every reading is saved under the fixed user
 * id "123456" and shown on screen.
 */
class BleConnectCallback extends BLETemManagerCallBack.BLETemManagerImp {
    private final BleTestActivity activity;

    BleConnectCallback(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanIng() {
        super.onScanIng();
        Toast.makeText(activity, "正在搜索", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanComplete(String mac) {
        super.onScanComplete(mac);
        Toast.makeText(activity, "正在连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onScanNot() {
        super.onScanNot();
    }

    @Override
    public void onConnState(int state) {
        // Only the connected and disconnected states update the UI; any other state value passes
        // straight to the superclass.
        switch (state) {
            case BLETemManagerCallBack.STATE_CONNECTED:
                activity.progressDialog.dismiss();
                activity.tvConnState.setText("连接成功\n");
                Toast.makeText(activity, "连接成功", Toast.LENGTH_SHORT).show();
                break;
            // On disconnect the measuring flag is cleared and the pending measure task removed, so
            // no further ticks run after the link drops.
            case BLETemManagerCallBack.STATE_DISCONNECTED:
                activity.progressDialog.dismiss();
                activity.measuring = false;
                activity.handler.removeCallbacks(activity.measureRunnable);
                activity.startButton.setText("开始测量");
                activity.tvConnState.setText("连接失败\n");
                Toast.makeText(activity, "连接失败", Toast.LENGTH_SHORT).show();
                break;
        }
        super.onConnState(state);
    }

    @Override
    public void onDianLiang(int type, int dianLiang) {
        activity.tvBattery.setText("现有电量 " + dianLiang + "\n");
        super.onDianLiang(type, dianLiang);
    }

    @Override
    public void onTiWenData(int type, int TiWen) {
        activity.tvTemperature.setText("体温 " + TiWen + "\n");
        TiwenBean tiwenBean = new TiwenBean();
        tiwenBean.setTime(System.currentTimeMillis());
        tiwenBean.setTiwen(TiWen);
        tiwenBean.setUserId("123456");
        boolean tiwenSaved = TiwenDao.saveTiwen(tiwenBean);
        Log.d("tiWen", "保存" + tiwenSaved);
        // Any reading above 32 is reported as too high and sent to the alarm view when one is
        // showing; 32 itself counts as normal.
        if (TiWen > 32) {
            activity.tvResultStatus.setText("体温过高");
            // 报警界面已打开时由它显示体温
            activity.alarmView = AlarmActivity.instance;
            if (activity.alarmView != null) {
                activity.alarmView.setTv_tiwen(TiWen);
            }
        } else {
            activity.tvResultStatus.setText("体温正常");
        }
        super.onTiWenData(type, TiWen);
    }
}
