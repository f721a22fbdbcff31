/*
 * Handles changes on a date dialog's month wheel. It re-highlights the chosen month and asks the
 * dialog to refresh the day wheel. When the year wheel shows curYear, it keeps the pick from
 * passing the current month and day. The result goes into the dialog's selectedMonth as a
 * two-digit string.
 */
package com.taltatra.rhbase.view.dialog;

import com.taltatra.rhbase.utils.Log;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthWheelListener implements OnWheelChangedListener {

    final CustomDialog dialog;
    final WheelView monthWheel;
    final WheelView yearWheel;
    final WheelView dayWheel;
    final int curYear;
    final int curMonth;
    final Calendar calendar;

    MonthWheelListener(CustomDialog dialog, WheelView monthWheel, WheelView yearWheel, WheelView dayWheel, int curY,
            int curM, Calendar calendar) {
        this.dialog = dialog;
        this.monthWheel = monthWheel;
        this.yearWheel = yearWheel;
        this.dayWheel = dayWheel;
        this.curYear = curY;
        this.curMonth = curM;
        this.calendar = calendar;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Items are zero-based, so item newValue is month newValue + 1 in this 1 to 12 adapter;
        // the adapter is rebuilt on every change to move the highlight.
        monthWheel.setViewAdapter(dialog.new  HighlightedNumericAdapter( dialog.mContext, 1, 12, newValue + 1, monthWheel));
        dialog.updateDays(yearWheel, monthWheel, dayWheel);
        Log.i("AAAA", "year.getCurrentItem():" + yearWheel.getCurrentItem() + "  curYear:" + curYear);
        // Year items start at 1900. Example: with curMonth 5 and the year on curYear, newValue 8
        // gives 9 > 5, so the wheel goes to item 5 and selectedMonth becomes "06".
        if (yearWheel.getCurrentItem() + 1900 == curYear && newValue + 1 > curMonth) {
            monthWheel.setCurrentItem(curMonth);
            Log.i("AAAA", "day.getCurrentItem():" + dayWheel.getCurrentItem() + "  calendar.get(Calendar.DAY_OF_MONTH):"
                    + calendar.get(Calendar.DAY_OF_MONTH));
            // The day wheel is cut back to today's day of month, which sits at item day - 1.
            if (dayWheel.getCurrentItem() + 1 > calendar.get(Calendar.DAY_OF_MONTH)) {
                dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            }

            if (curMonth + 1 < 10) {
                dialog.selectedMonth = "0" + String.valueOf(curMonth + 1);
            } else {
                dialog.selectedMonth = String.valueOf(curMonth + 1);
            }
        } else {
            // Pads to two digits: item 2 gives "03" and item 10 gives "11".
            if (newValue + 1 < 10) {
                dialog.selectedMonth = "0" + String.valueOf(newValue + 1);
            } else {
                dialog.selectedMonth = String.valueOf(newValue + 1);
            }
        }
    }
}
