/*
 * Fetches three readings for the fare view: the user's highest of the last 24 hours, the last
 * stored row, and one from the last 40 minutes. It then posts SetDataToViewRunnable to show them
 * on the UI thread.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;

import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.init.GlobalVar;

class TiwenLoadTask implements Runnable
{

    final FareView1 fareView;

    TiwenLoadTask(FareView1 fareview)
    {
        fareView = fareview;
    }

    @Override
    public void run()
    {
        fareView.maxTiwenBean = TiwenDao.findMax24H(GlobalVar.getUserId());
        fareView.currTiwenBean = TiwenBean.findLast(TiwenBean.class);
        fareView.beforeAnHalfHourTiwenBean = TiwenDao
                .findBeforeHalfAnHour(GlobalVar.getUserId());
        ((Activity) fareView.context)
                .runOnUiThread(new SetDataToViewRunnable(this));
    }
}
