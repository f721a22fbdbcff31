/*
 * Keeps the labelled numeric picker in step with its wheel. On each change it installs a new
 * adapter, so items are built again around the new position, and it stores the selected value in
 * numericValue.
 */
package com.taltatra.rhbase.view.dialog;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class NumericArrayWheelListener implements OnWheelChangedListener {
    final CustomDialog widget;
    final WheelView wheel;
    final int min;
    final int max;
    final String[] items;

    NumericArrayWheelListener(final CustomDialog widget, final WheelView wheel, final int min, final int max, final String[] items) {
        this.widget = widget;
        this.wheel = wheel;
        this.min = min;
        this.max = max;
        this.items = items;
    }

    /**
     * 数字滚动变化监听器
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The new adapter keeps the string array, so the wheel goes on showing its labels.
        this.wheel.setViewAdapter(widget.new HighlightedNumericAdapter(widget.mContext, min, max, min + newValue, items, this.wheel));
        // The value is min plus the index; for example, min 1 and index 3 give 4, which the
        // confirm listener maps back to items[3].
        widget.numericValue = min + newValue;
    }
}
