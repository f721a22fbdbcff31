package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Whole-number part of the temperature, counted from paddingLeftOrDown.
 */
class YearMonthWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final int paddingLeftOrDown;
    final WheelView monthWheel;
    final WheelView dayWheel;
    final int paddingRightOrTop;

    YearMonthWheelListener(CustomDialog customDialog, int paddingLeftOrDown, WheelView monthWheel, WheelView dayWheel, int paddingRightOrTop) {
        this.dialog = customDialog;
        this.paddingLeftOrDown = paddingLeftOrDown;
        this.monthWheel = monthWheel;
        this.dayWheel = dayWheel;
        this.paddingRightOrTop = paddingRightOrTop;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.selectedTemperature = paddingLeftOrDown +newValue;
        // At 42 the second wheel is forced back to its first item.
        if(dialog.selectedTemperature == 42){
            monthWheel.setCurrentItem(0);
        }else {
            dayWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, paddingLeftOrDown, paddingRightOrTop,paddingLeftOrDown+newValue,dayWheel));
        }
    }
}
