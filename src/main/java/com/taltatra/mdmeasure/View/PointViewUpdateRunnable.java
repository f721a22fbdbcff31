/*
 * Runs on the UI thread after points load: scrolls the horizontal view so the last point sits
 * oneWidth in from the left edge, redraws the curve and hides the loading image.
 */
package com.taltatra.mdmeasure.View;

import android.view.View;

class PointViewUpdateRunnable implements Runnable
{

    final PointLoadTask task;

    PointViewUpdateRunnable(PointLoadTask loadTask)
    {
        task = loadTask;
    }

    @Override
    public void run()
    {
        // Skipped when there are no points, since get(size - 1) would fail on an empty list; the
        // redraw below still happens.
        if (task.quXianView.horizontalScrollView != null
                && task.quXianView.points.size() != 0)
        {
            task.quXianView.horizontalScrollView.scrollTo(
                    (int) (task.quXianView
                            .getPointX(task.quXianView.points
                                    .get(task.quXianView.points.size() - 1)
                                    .getX()) - task.quXianView.oneWidth), 0);
        }
        task.quXianView.invalidate();
        if (task.quXianView.iv_loading != null)
        {
            // Hides the loading indicator once the points are drawn.
            task.quXianView.iv_loading.setVisibility(View.GONE);
        }
    }
}
