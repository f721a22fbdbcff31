/*
 * On click, fetches one record for the fixed user id "123456" through TiwenDao.findMax24H and logs
 * it under the tiWen tag.
 */
package com.taltatra.mdmeasure;

import android.view.View;

import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.utils.Log;

class LogMaxTiwenClickListener implements View.OnClickListener  {
    private final BleTestActivity activity;

    LogMaxTiwenClickListener(BleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TiwenBean tiwenBean = TiwenDao.findMax24H("123456");
        // When the DAO returns null, nothing is logged.
        if (tiwenBean == null) {
            return;
        }
        Log.d("tiWen", tiwenBean.toString());
    }
}
