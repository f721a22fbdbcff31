/*
 * Drives the home view from BLE thermometer events. A finished scan connects to the found address,
 * a connection requests the battery level, and the battery reply sets the device's reading
 * frequency. While the shared static measuring flag is set, each temperature is capped, saved and
 * charted when needed, shown, checked for alarms and cached. A disconnect clears that flag,
 * elapsed time and the queued tick, and caches zero as the current temperature. Every event also
 * updates the view through setMsState.
 */
package com.taltatra.mdmeasure;

import android.widget.Toast;

import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.mdmeasure.View.WPoint;
import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.rhbase.utils.ToastUtils;
import com.taltatra.sdkble.manager.BLETemManagerCallBack;

class MsHomeBleCallback extends BLETemManagerCallBack.BLETemManagerImp {
    private final MsHomeView view;

    MsHomeBleCallback(MsHomeView msHomeView) {
        this.view = msHomeView;
    }

    @Override
    public void onScanIng() {
        super.onScanIng();
        view.setMsState(1, view.dianLiang, 0, 0);
    }


    @Override
    public void onScanComplete(String mac) {
        super.onScanComplete(mac);
        // Connects straight to the scanned address, so no separate user step is needed between
        // scan and connect.
        view.bleTemManger.conn(mac);
        view.setMsState(2, view.dianLiang, 0, 0);
        Toast.makeText(view.context, "正在连接", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onScanNot() {
        super.onScanNot();
        ToastUtils.showToast(view.context, "搜索不到设备");
        // Battery is passed as 0 here rather than the last known level.
        view.setMsState(3, 0, 0, 0);

    }

    @Override
    public void onConnState(int state) {
        switch (state) {
            case BLETemManagerCallBack.STATE_CONNECTED:
                view.setMsState(5, 0, 0, 0);
                // The battery read triggers onDianLiang, which is where the reading frequency gets
                // configured.
                view.bleTemManger.redDianLiang();
                break;
            case BLETemManagerCallBack.STATE_DISCONNECTED:
                // Clearing the static flag makes later readings and ticks stop, and removing the
                // runnable drops any tick already queued.
                MsHomeView.isCeliangIng = false;
                view.allTime = 0;
                view.handler.removeCallbacks(view.runnable);
                view.setMsState(4, view.dianLiang, 0, 0);
                CacheUtil.putData(Constants.SP_NOW_TIWEN, 0.0f);
                break;
        }
        super.onConnState(state);
    }

    @Override
    public void onDianLiang(int type, int dianLiang) {
        super.onDianLiang(type, dianLiang);

        view.dianLiang = dianLiang;

        // The configured interval is multiplied by 1000; for example, 5 becomes 5000 before it is
        // sent to the device.
        int tiwenFre = GlobalVar.getTemperatureRecordInternal() * 1000;
        view.bleTemManger.setTiwenFre(tiwenFre);

        view.setMsState(5, view.dianLiang, 0, view.allTime);
        CacheUtil.putData(Constants.SP_NOW_DIANLIANG, view.dianLiang);
    }

    @Override
    public void onTiWenData(int type, int TiWen) {
        // Readings outside a measurement are ignored entirely, including the superclass callback.
        if (MsHomeView.isCeliangIng) {
            // Values of 4200 and above are clamped to 4200, so the stored, charted, alarmed and
            // cached values never exceed it.
            if (TiWen >= 4200) {
                TiWen = 4200;
            }
            long now = System.currentTimeMillis();
            // Save a record on a new maximum or at least every three minutes
            if (TiWen > view.maxTiwen || now - view.lastTime > MsHomeView.SAVE_INTERVAL_MS) {
                TiwenBean tiwenBean = new TiwenBean();
                tiwenBean.setTime(System.currentTimeMillis());
                tiwenBean.setTiwen(TiWen);
                tiwenBean.setUserId(GlobalVar.getUserId());
                // lastTime resets on every save, including a max-triggered one, so the interval
                // counts from the latest saved record.
                view.lastTime = now;
                if (TiWen > view.maxTiwen) {
                    view.maxTiwen = TiWen;
                }
                boolean saved = TiwenDao.saveTiwen(tiwenBean);
                WPoint wPoint = new WPoint();
                wPoint.setX(now);
                wPoint.setY(TiWen);
                // The chart points grow only with saved records.
                TemUtils.points.add(wPoint);
                Log.d("save", " save  " + saved + "  size  " + TemUtils.points.size() + " maxTiwen " + view.maxTiwen);
            }
            // The live point follows every reading, whether saved or not.
            TemUtils.nowPoint.setX(now);
            TemUtils.nowPoint.setY(TiWen);

            view.setStateByTem(TemUtils.formatFloat(TiWen));
            view.alarmTiwen(TiWen, now);
            CacheUtil.putData(Constants.SP_NOW_TIWEN, TemUtils.formatFloat(TiWen));

            super.onTiWenData(type, TiWen);
        }
    }
}
