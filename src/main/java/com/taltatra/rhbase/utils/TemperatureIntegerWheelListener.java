/*
 * Reacts to the whole-degree wheel. It stores minInteger plus the item index as the selected
 * temperature, and at 42 it forces the decimal wheel to its first item. Any other value rebuilds
 * this wheel's adapter to highlight the new choice.
 */
package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Whole-number part of the temperature, counted from minInteger.
 */
class TemperatureIntegerWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final int minInteger;
    final WheelView decimalWheel;
    final WheelView integerWheel;
    final int maxInteger;

    TemperatureIntegerWheelListener(CustomDialog customDialog, int minInteger, WheelView decimalWheel, WheelView integerWheel, int maxInteger) {
        this.dialog = customDialog;
        this.minInteger = minInteger;
        this.decimalWheel = decimalWheel;
        this.integerWheel = integerWheel;
        this.maxInteger = maxInteger;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // With minInteger 35, item 7 gives 42, which sets off the reset below.
        dialog.selectedTemperature = minInteger +newValue;
        if(dialog.selectedTemperature == 42){
            decimalWheel.setCurrentItem(0);
        }else {
            integerWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, minInteger, maxInteger,minInteger+newValue,integerWheel));
        }
    }
}
