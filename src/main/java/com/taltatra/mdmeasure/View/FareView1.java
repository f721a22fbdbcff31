/*
 * Records page: shows the highest temperature, the change since an earlier reading while a
 * measurement runs, and up to two recent handling records. setData starts a TiwenLoadTask on a new
 * thread. setDataToView then fills the views from the three TiwenBean fields and from a
 * LookRecordDao query; it must run on the UI thread because it touches views. Temperatures in the
 * beans are integers in hundredths of a degree, converted by TemUtils.formatFloat. When every
 * block is hidden, a no-data message appears instead.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatra.mdmeasure.MsHomeView;
import com.taltatra.mdmeasure.R;
import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.rhbase.bean.LookRecordBean;
import com.taltatra.rhbase.bean.LookRecordDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.bizlogic.SyncService;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.Log;
import com.taltatra.sdkbase.utils.DateUtil;

import java.util.List;

public class FareView1 extends LinearLayout {
    private String TAG = "FAREView";


    private TextView tv_dis;
    private TextView tv_max_tiwen;
    private TextView tv_now_tiwen;
    private LinearLayout ll_max;
    private LinearLayout ll_now;
    private TextView tv_max_time;

    /**
     * These hold the latest reading, the highest reading, and an earlier reading used for the
     * change line. Any of them may be null, and setDataToView reads them as they stand.
     */
    TiwenBean currTiwenBean;
    TiwenBean maxTiwenBean;
    TiwenBean beforeAnHalfHourTiwenBean;
    private TextView tv_record_state1;
    private TextView tv_record_time1;
    private TextView tv_record_tiwen1;
    private TextView tv_record_state2;
    private TextView tv_record_time2;
    private TextView tv_record_tiwen2;
    private RelativeLayout rl1;
    private RelativeLayout rl2;
    private TextView tv_no;

    public FareView1(Context context) {

        super(context);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.fare_jilu_layout, null);
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        addView(v);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        initView(v);

    }

    Context context;

    private void initView(View v) {
        tv_dis = (TextView) v.findViewById(R.id.tv_dis);
        tv_max_tiwen = (TextView) v.findViewById(R.id.tv_max_tiwen);
        tv_now_tiwen = (TextView) v.findViewById(R.id.tv_now_tiwen);
        ll_max = (LinearLayout) v.findViewById(R.id.ll_max);
        ll_now = (LinearLayout) v.findViewById(R.id.ll_now);
        tv_max_time = (TextView) v.findViewById(R.id.tv_max_time);

        tv_record_state1 = (TextView) v.findViewById(R.id.tv_record_state1);
        tv_record_time1 = (TextView) v.findViewById(R.id.tv_record_time1);
        tv_record_tiwen1 = (TextView) v.findViewById(R.id.tv_record_tiwen1);
        tv_record_state2 = (TextView) v.findViewById(R.id.tv_record_state2);
        tv_record_time2 = (TextView) v.findViewById(R.id.tv_record_time2);
        tv_record_tiwen2 = (TextView) v.findViewById(R.id.tv_record_tiwen2);
        rl1 = (RelativeLayout) v.findViewById(R.id.rl_chuli1);
        rl2 = (RelativeLayout) v.findViewById(R.id.rl_chuli2);
        tv_no = (TextView) v.findViewById(R.id.tv_no);

    }


    public void setData() {

        // Each call starts its own thread running a TiwenLoadTask bound to this view.
        new Thread(new TiwenLoadTask(this)).start();
    }

    final void setDataToView() {
        // A null maximum hides its row. Otherwise a value such as 3850 shows as 38.5℃ together
        // with the reading's HH:MM.
        if (maxTiwenBean == null) {
            ll_max.setVisibility(View.GONE);
            Log.d(TAG, "最高体温为空");

        } else {
            tv_max_tiwen.setText(String.valueOf(TemUtils.formatFloat(maxTiwenBean.getTiwen())) + "℃");
            tv_max_time.setText("(" + DateUtil.longToHHMM(maxTiwenBean.getTime()) + ")");
            ll_max.setVisibility(View.VISIBLE);
            Log.d(TAG, "最高体温" + "  " + maxTiwenBean.getTiwen());

        }
        // The change line appears only while a measurement is running and both readings exist. If
        // either bean is null during a measurement, ll_now keeps its previous visibility.
        if (MsHomeView.isCeliangIng) {
            if (currTiwenBean != null && beforeAnHalfHourTiwenBean != null) {
                Log.d(TAG, "当前温度 为" + currTiwenBean.getTiwen() + "  "
                        + "半小时的温度" + beforeAnHalfHourTiwenBean.getTiwen());
                ll_now.setVisibility(View.VISIBLE);
                // The change is in hundredths and shown without sign: 3750 now against 3700
                // earlier gives 50, shown as 0.5℃, and the text says it rose.
                int change = currTiwenBean.getTiwen() - beforeAnHalfHourTiwenBean.getTiwen();
                // Thirty minutes is 1,800,000 ms. At or beyond that gap the text says half an hour
                // ago; below it, the text names the earlier reading's HH:MM.
                boolean isThirty = currTiwenBean.getTime() - beforeAnHalfHourTiwenBean.getTime() >= 30 * 60 * 1000;
                tv_now_tiwen.setText(TemUtils.formatFloat(Math.abs(change)) + "℃");
                if (change > 0) {
                    if (isThirty) {
                        tv_dis.setText("当前温度比半个小时前升高");
                    } else {
                        tv_dis.setText("当前温度比" + DateUtil.longToHHMM(beforeAnHalfHourTiwenBean.getTime()) + "升高");
                    }
                } else if (change < 0) {
                    if (isThirty) {
                        tv_dis.setText("当前温度比半个小时前降低");
                    } else {
                        tv_dis.setText("当前温度比" + DateUtil.longToHHMM(beforeAnHalfHourTiwenBean.getTime()) + "降低");
                    }
                } else {
                    // No change since the earlier reading: the row is hidden.
                    if (change == 0) {
                        ll_now.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            ll_now.setVisibility(View.GONE);
        }

        // Both record rows start hidden on each refresh, so rows left over from an earlier call
        // disappear when fewer records come back.
        rl1.setVisibility(GONE);
        rl2.setVisibility(GONE);
        // The DAO is asked with 2. Only indexes 0 and 1 of the result fill rows, and any later
        // entries are ignored.
        List<LookRecordBean> list = new LookRecordDao().queryLatest24h(2);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LookRecordBean record = list.get(i);
                String modes = "";
                // Up to the first two processing modes, joined by a comma, label the row.
                if (record.getProcessingMode().length >= 2) {
                    modes = record.getProcessingMode()[0] + "," + record.getProcessingMode()[1];
                } else {
                    modes = record.getProcessingMode()[0];
                }
                if (i == 0) {
                    rl1.setVisibility(VISIBLE);
                    tv_record_tiwen1.setText(record.getTemperature() + "℃");
                    tv_record_state1.setText(modes);
                    tv_record_time1.setText(DateUtil.longToHHMM(record.getUpload_time_ms()));
                }
                if (i == 1) {
                    rl2.setVisibility(VISIBLE);
                    tv_record_tiwen2.setText(record.getTemperature() + "℃");
                    tv_record_state2.setText(modes);
                    Log.d("time", record.getUpload_time_ms() + " ");
                    tv_record_time2.setText(DateUtil.longToHHMM(record.getUpload_time_ms()));
                }
            }
        } else {
            // With no records, a logged-in user triggers a look-record download sync, and both
            // rows stay hidden for this call.
            rl1.setVisibility(GONE);
            rl2.setVisibility(GONE);
            if (GlobalVar.isLogin()) {
                SyncService.startActionSyncerLookRecordDownload(getContext(), true, 1);
            }
        }


        // The empty message shows only when all four blocks are gone; ll_now may still hold a
        // state from an earlier call.
        if (ll_max.getVisibility() == GONE && ll_now.getVisibility() == GONE && rl1
                .getVisibility() == GONE && rl2.getVisibility() == GONE) {
            tv_no.setVisibility(VISIBLE);
        } else {
            tv_no.setVisibility(GONE);
        }
    }
}
