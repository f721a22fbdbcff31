/*
 * Handles moves of the date picker's day wheel. It refreshes the day range for the chosen year and
 * month, stops the day from passing today's date in the current month, and stores the result
 * zero-padded in selectedDay.
 */
package com.taltatra.rhbase.view.dialog;

import com.taltatra.rhbase.utils.Log;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class DayChangedListener implements OnWheelChangedListener {
    final CustomDialog widget;
    final WheelView year;
    final WheelView month;
    final WheelView day;
    final int curMonth;
    final Calendar calendar;
    final int curYear;

    DayChangedListener(final CustomDialog widget, final WheelView year, final WheelView month, final WheelView day, final int curMonth, final Calendar calendar, final int curYear) {
        this.widget = widget;
        this.year = year;
        this.month = month;
        this.day = day;
        this.curMonth = curMonth;
        this.calendar = calendar;
        this.curYear = curYear;
    }

    /**
     * 天数滚动变化监听器
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Rebuilds the day adapter first, so its length matches the chosen month.
        widget.updateDays(year, month, day);
        int date = newValue + 1;
        Log.i("AAAA", "month.getCurrentItem():" + month.getCurrentItem() + "  curMonth:" + curMonth + "    calendar.get(Calendar.DAY_OF_MONTH):" + calendar.get(Calendar.DAY_OF_MONTH));
        // calendar holds the date when the dialog opened, and curMonth is zero-based like the
        // month index. For example, if today is the 15th, choosing the 20th of this month snaps
        // back to index 14 and date 15.
        if (year.getCurrentItem() + 1900 == curYear && month.getCurrentItem() == curMonth && newValue + 1 > calendar.get(Calendar.DAY_OF_MONTH)) {
            day.setCurrentItem(calendar.get(Calendar.DATE) - 1);
            date = calendar.get(Calendar.DATE);
        }
        // For example, 7 gives "07".
        if (date < 10) {
            widget.selectedDay = "0" + String.valueOf(date);
        } else {
            widget.selectedDay = String.valueOf(date);
        }
    }
}
