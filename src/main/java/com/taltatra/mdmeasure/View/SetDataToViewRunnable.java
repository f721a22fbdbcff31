/*
 * Posted to the UI thread by TiwenLoadTask so the loaded readings reach the view there.
 */
package com.taltatra.mdmeasure.View;

class SetDataToViewRunnable implements Runnable
{

    final TiwenLoadTask task;

    SetDataToViewRunnable(TiwenLoadTask loadTask)
    {
        task = loadTask;
    }

    @Override
    public void run()
    {
        task.fareView.setDataToView();
    }
}
