/*
 * Reacts to a month wheel change in a date dialog: it rebuilds the month adapter to highlight the
 * new item, has the dialog recompute the days, and writes a two-digit month string into the
 * dialog's selectedMonth. When the year wheel sits on currentYear and newValue + 1 exceeds
 * currentMonth, the wheel is moved back to item currentMonth and the day wheel is capped at the
 * calendar's day of month.
 */
package com.taltatra.rhbase.utils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView monthView;
    final WheelView yearView;
    final WheelView dayView;
    final int currentYear;
    final int currentMonth;
    final Calendar calendar;

    MonthWheelListener(CustomDialog dialog,WheelView monthView,WheelView yearView,WheelView dayView,int currentYear,int currentMonth,Calendar calendar) {
        this.dialog = dialog;
        this.monthView = monthView;
        this.yearView = yearView;
        this.dayView = dayView;
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        monthView.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, 1, 12,newValue + 1,monthView));
        dialog.updateDays(yearView, monthView, dayView);
        Log.i("AAAA", "year.getCurrentItem():" + yearView.getCurrentItem() +"  curYear:" + currentYear);
        // Year items count from 1970, so item 0 is 1970; month items are zero-based, so item 10 is
        // month 11.
        if(yearView.getCurrentItem() + 1970 == currentYear && newValue + 1 > currentMonth){
            monthView.setCurrentItem(currentMonth);
            Log.i("AAAA", "day.getCurrentItem():" + dayView.getCurrentItem() +"  calendar.get(Calendar.DAY_OF_MONTH):" + calendar.get(Calendar.DAY_OF_MONTH));
            if(dayView.getCurrentItem() + 1 > calendar.get(Calendar.DAY_OF_MONTH)){
                // Day items are zero-based, so day of month 15 becomes item 14.
                dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            }
            // Pads to two digits: currentMonth 2 gives "03", currentMonth 10 gives "11".
            if(currentMonth + 1 < 10){
                dialog.selectedMonth = "0"+String.valueOf(currentMonth + 1);
            }else{
                dialog.selectedMonth = String.valueOf(currentMonth + 1);
            }
        }else{
            if(newValue + 1 < 10){
                dialog.selectedMonth = "0"+String.valueOf(newValue + 1);
            }else{
                dialog.selectedMonth = String.valueOf(newValue + 1);
            }
        }
    }
}
