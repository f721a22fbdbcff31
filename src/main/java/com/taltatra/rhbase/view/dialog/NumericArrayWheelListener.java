package com.taltatra.rhbase.view.dialog;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Listener for the array-based numeric dialog.
 */
class NumericArrayWheelListener implements OnWheelChangedListener {
    final CustomDialog widget;
    final WheelView wheel;
    final int min;
    final int max;

    NumericArrayWheelListener(final CustomDialog widget, final WheelView wheel, final int min, final int max) {
        this.widget = widget;
        this.wheel = wheel;
        this.min = min;
        this.max = max;
    }

    /**
     * 数字滚动变化监听器
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The new adapter is built without the string array, so after the first scroll the wheel
        // shows plain numbers.
        this.wheel.setViewAdapter(widget.new HighlightedNumericAdapter(widget.mContext, min, max, min + newValue, this.wheel));
        widget.numericValue = min + newValue;
    }
}
