/*
 * Reacts to the decimal wheel of the temperature picker. When the whole degrees are 42, it snaps
 * the decimals back to the first item. Otherwise it stores the chosen decimal in the dialog and
 * rebuilds the wheel's adapter to highlight it.
 */
package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class TemperatureDecimalWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView decimalWheel;
    final int minDecimal;
    final int maxDecimal;

    TemperatureDecimalWheelListener(CustomDialog customDialog, WheelView decimalWheel, int minDecimal, int maxDecimal) {
        this.dialog = customDialog;
        this.decimalWheel = decimalWheel;
        this.minDecimal = minDecimal;
        this.maxDecimal = maxDecimal;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        if(dialog.selectedTemperature == 42){
            decimalWheel.setCurrentItem(0);
        }else {
            decimalWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, minDecimal, maxDecimal, minDecimal + newValue, ".", "", decimalWheel));
            // The item index maps to a value by offset: with minDecimal 0, item 5 stores 5.
            dialog.selectedDecimal = minDecimal+newValue;
        }
    }
}
