/*
 * On click, loads the stored temperature records for the fixed user id "123456" and writes each
 * one to the debug log under the tiWen tag.
 */
package com.taltatra.mdmeasure;

import android.view.View;

import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.utils.Log;

import java.util.List;

class LogAllTiwenClickListener implements View.OnClickListener  {
    private final BleTestActivity activity;

    LogAllTiwenClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<TiwenBean> tiwenBeans = TiwenDao.findAllTiWen("123456");
        // A null result ends the click quietly, and an empty list logs nothing.
        if (tiwenBeans == null) {
            return;
        }
        for (TiwenBean tiwenBean : tiwenBeans) {
            Log.d("tiWen", tiwenBean.toString());
        }
    }
}
