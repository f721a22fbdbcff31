/*
 * Numeric-wheel change handler that rebuilds the wheel's highlighting adapter around the new value
 * and writes that value to the dialog's selectedNumeric.
 */
package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Keeps selectedNumeric equal to minValue plus the wheel index.
 */
class OffsetWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView numericWheel;
    final int minValue;
    final int maxValue;

    OffsetWheelListener(CustomDialog customDialog, WheelView numericWheel, int minValue, int maxValue) {
        this.dialog = customDialog;
        this.numericWheel = numericWheel;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // A new adapter is built on every change so that the highlighted entry matches the
        // selection. With minValue 1 and index 9, value 10 is highlighted.
        numericWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, minValue, maxValue, minValue + newValue, numericWheel));
        dialog.selectedNumeric = minValue + newValue;
    }
}
