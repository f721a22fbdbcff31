package com.taltatra.rhbase.utils;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Keeps selectedNumeric equal to firstOffset plus the wheel index.
 */
class OffsetWheelListener implements OnWheelChangedListener {
    final CustomDialog dialog;
    final WheelView dayWheel;
    final int firstOffset;
    final int secondOffset;

    OffsetWheelListener(CustomDialog customDialog, WheelView dayWheel, int firstOffset, int secondOffset) {
        this.dialog = customDialog;
        this.dayWheel = dayWheel;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
    }

    @Override
    public void onChanged(WheelView wheelView, int oldValue, int newValue) {
        // The adapter is rebuilt with the new current value so it can be highlighted.
        dayWheel.setViewAdapter(dialog.new HighlightNumericAdapter(dialog.mContext, firstOffset, secondOffset, firstOffset + newValue, dayWheel));
        dialog.selectedNumeric = firstOffset + newValue;
    }
}
