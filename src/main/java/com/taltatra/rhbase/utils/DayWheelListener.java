package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Decimal part of the temperature. While the whole part is 42, it is held at the first item.
 */
class DayWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView dayWheel;
    final int firstOffset;
    final int secondOffset;

    DayWheelListener(CustomDialog customDialog, WheelView dayWheel, int firstOffset, int secondOffset) {
        this.dialog = customDialog;
        this.dayWheel = dayWheel;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        if(dialog.selectedTemperature == 42){
            dayWheel.setCurrentItem(0);
        }else {
            // Labels each value with a leading "." so it reads as a decimal place.
            dayWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, firstOffset, secondOffset, firstOffset + newValue, ".", "", dayWheel));
            dialog.selectedDecimal = firstOffset+newValue;
        }
    }
}
