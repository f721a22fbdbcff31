/*
 * Date-wheel change handler: it asks the CustomDialog to refresh the day wheel, keeps the chosen
 * day from passing today's day in the current year and month, and stores the day as a two-digit
 * string in the dialog's selectedDay.
 */
package com.taltatra.rhbase.utils;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DateWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView year;
    final WheelView month;
    final WheelView day;
    final int curMonth;
    final Calendar calendar;
    final int curYear;

    DateWheelListener(CustomDialog customDialog, WheelView year, WheelView month, WheelView day, int curMonth, Calendar calendar, int curYear) {
        this.dialog = customDialog;
        this.year = year;
        this.month = month;
        this.day = day;
        this.curMonth = curMonth;
        this.calendar = calendar;
        this.curYear = curYear;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.updateDays(year, month, day);
        Log.i("AAAA", "month.getCurrentItem():" + month.getCurrentItem() + "  curMonth:" + (curMonth) + "    calendar.get(Calendar.DAY_OF_MONTH):" + calendar.get(Calendar.DAY_OF_MONTH));
        int new_day = newValue+1;
        // Year index 0 means 1970. Example: today is day 12, newValue 14 gives day 15 in the
        // current month, so the wheel moves to index 11 and the day becomes 12.
        if (year.getCurrentItem() + 1970 == curYear && month.getCurrentItem() == curMonth && new_day > calendar.get(Calendar.DAY_OF_MONTH)) {
            day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
            new_day = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // Pads single digits, so 7 becomes "07" and 15 stays "15".
        if (new_day < 10) {
            String s = String.valueOf(new_day);
            dialog.selectedDay = "0" + s;
        } else
            dialog.selectedDay = String.valueOf(new_day);
    }
}
