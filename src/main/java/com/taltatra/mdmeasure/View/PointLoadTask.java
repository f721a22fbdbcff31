/*
 * Loads the current user's temperature readings from the last 24 hours into the curve view's point
 * list, each reading's time as x and its temperature as y. It then appends the shared nowPoint
 * from TemUtils when that point's x is above zero. Finally it posts PointViewUpdateRunnable to the
 * UI thread, which scrolls and redraws the view.
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;

import com.taltatra.mdmeasure.Utils.TemUtils;
import com.taltatra.mdmeasure.dao.TiwenDao;
import com.taltatra.rhbase.bean.TiwenBean;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.Log;

import java.util.List;

class PointLoadTask implements Runnable
{

    final QuXianView2 quXianView;

    PointLoadTask(QuXianView2 quxianview)
    {
        quXianView = quxianview;
    }

    @Override
    public void run()
    {
        List<TiwenBean> list = TiwenDao.findAllTiWen(GlobalVar.getUserId());
        if (list != null && list.size() > 0)
        {
            java.util.Iterator<TiwenBean> iterator = list.iterator();
            // The loop ends when the iterator runs out, so each bean becomes exactly one point.
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                TiwenBean tiwenbean = iterator.next();
                WPoint wpoint = new WPoint();
                wpoint.setX(tiwenbean.getTime());
                wpoint.setY(tiwenbean.getTiwen());
                quXianView.points.add(wpoint);
            } while (true);
        }
        // The same nowPoint object is added, not a copy.
        if (TemUtils.nowPoint.getX() > 0L)
        {
            quXianView.points.add(TemUtils.nowPoint);
            Log.d(quXianView.tag, "addPoint" + TemUtils.nowPoint.getX());
        }
        ((Activity) quXianView.context)
                .runOnUiThread(new PointViewUpdateRunnable(this));
    }
}
