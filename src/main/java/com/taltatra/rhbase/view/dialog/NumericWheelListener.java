/*
 * Keeps the plain numeric picker in step with its wheel. On each change it swaps in a new adapter,
 * so item colours are rebuilt around the new position, and it records min plus the index in
 * numericValue.
 */
package com.taltatra.rhbase.view.dialog;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class NumericWheelListener implements OnWheelChangedListener {
    final CustomDialog widget;
    final WheelView wheel;
    final int min;
    final int max;

    NumericWheelListener(final CustomDialog widget, final WheelView wheel, final int min, final int max) {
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
        this.wheel.setViewAdapter(widget.new HighlightedNumericAdapter(widget.mContext, min, max, min + newValue, this.wheel));
        // For example, min 5 and index 2 give 7, which the confirm listener writes out.
        widget.numericValue = min + newValue;
    }
}
