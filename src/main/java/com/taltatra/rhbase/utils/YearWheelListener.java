/*
 * Reacts to a year wheel change: it rebuilds the year adapter with the range 1970 to the current
 * calendar year, highlighting the new year, has the dialog recompute the days, and stores the
 * chosen year as a string in the dialog's selectedYear. Item positions map to years by adding
 * 1970, so item 30 is year 2000.
 */
package com.taltatra.rhbase.utils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView yearView;
    final WheelView monthView;
    final WheelView dayView;
    final int curYear;

    YearWheelListener(CustomDialog dialog,WheelView yearView,WheelView monthView,WheelView dayView,int curYear) {
        this.dialog = dialog;
        this.yearView = yearView;
        this.monthView = monthView;
        this.dayView = dayView;
        this.curYear = curYear;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The adapter range is read from Calendar each time, while the snap limit below uses
        // curYear from construction.
        yearView.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext,1970, Calendar.getInstance().get(Calendar.YEAR),newValue + 1970,yearView));
        dialog.updateDays(yearView, monthView, dayView);
        // A year past curYear is snapped back to it, so the stored year never goes beyond
        // that limit.
        if((newValue + 1970) >= curYear){
            yearView.setCurrentItem(curYear - 1970);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
            Log.i("AAAA", "month.getCurrentItem():" + monthView.getCurrentItem() +"  currentMonth:" + currentMonth);
            // A month after the current month snaps back to it.
            if(monthView.getCurrentItem() > currentMonth){
                monthView.setCurrentItem(currentMonth);
            }
            // Stores curYear rather than newValue + 1970 because the wheel was just moved back to
            // curYear.
            dialog.selectedYear = String.valueOf(curYear);
        }else{
            dialog.selectedYear = String.valueOf(newValue + 1970);
        }

    }
}
