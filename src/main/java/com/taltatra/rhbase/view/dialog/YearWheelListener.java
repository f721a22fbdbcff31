/*
 * Handles changes on a date dialog's year wheel, which spans 1900 to curYear. It moves the
 * highlight and has the dialog refresh the day wheel. It then clamps the year and month so the
 * pick never passes today, and stores the year in the dialog's selectedYear.
 */
package com.taltatra.rhbase.view.dialog;

import com.taltatra.rhbase.utils.Log;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class YearWheelListener implements OnWheelChangedListener {

    final CustomDialog dialog;
    final WheelView yearWheel;
    final WheelView monthWheel;
    final WheelView dayWheel;
    final int curYear;

    YearWheelListener(CustomDialog dialog, WheelView yearWheel, WheelView monthWheel, WheelView dayWheel, int curY) {
        this.dialog = dialog;
        this.yearWheel = yearWheel;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.curYear = curY;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Item i stands for year 1900 + i, so curYear sits at item curYear - 1900.
        yearWheel.setViewAdapter(dialog.new HighlightedNumericAdapter( dialog.mContext, 1900, curYear, 1900 + newValue, yearWheel));
        dialog.updateDays(yearWheel, monthWheel, dayWheel);

        // A year at or after curYear snaps back to curYear, and selectedYear is reported as
        // curYear; a month after the current month snaps back to it.
        if (1900 + newValue >= curYear) {
            yearWheel.setCurrentItem(curYear - 1900);
            // Calendar.MONTH is zero-based like the month wheel's item index, so the two are
            // compared directly.
            int curMonth = Calendar.getInstance().get(Calendar.MONTH);
            Log.i("AAAA", "month.getCurrentItem():" + monthWheel.getCurrentItem() + "  curMonth:" + curMonth);
            if (monthWheel.getCurrentItem() > curMonth) {
                monthWheel.setCurrentItem(curMonth);
            }
            dialog.selectedYear = String.valueOf(curYear);
        } else {
            dialog.selectedYear = String.valueOf(1900 + newValue);
        }
    }
}
