/*
 * Numeric-wheel change handler that rebuilds the wheel's highlighting adapter around the new value
 * and writes that value to the dialog's selectedNumeric.
 */
package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Converts a wheel index to a value in the range starting at minValue.
 */
class NumberWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView mNumericWheel;
    final int minValue;
    final int maxValue;

    NumberWheelListener(CustomDialog customDialog, WheelView mNumericWheel, int minValue, int maxValue) {
        this.dialog = customDialog;
        this.mNumericWheel = mNumericWheel;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The adapter is replaced on each change so the highlight follows the selection. With
        // minValue 30 and index 5, value 35 is highlighted and stored.
        mNumericWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext,minValue,maxValue,minValue+newValue,mNumericWheel));
        dialog.selectedNumeric = minValue+newValue;
    }
}
