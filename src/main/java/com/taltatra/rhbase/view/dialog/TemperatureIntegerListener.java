/*
 * Handles the integer wheel of the temperature picker. On each change it installs a new adapter,
 * so item colours follow the new position, and it stores min plus the index in temperatureInteger.
 */
package com.taltatra.rhbase.view.dialog;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class TemperatureIntegerListener implements OnWheelChangedListener {
    final CustomDialog widget;
    final WheelView wheel;
    final int min;
    final int max;

    TemperatureIntegerListener(final CustomDialog widget, final WheelView wheel, final int min, final int max) {
        this.widget = widget;
        this.wheel = wheel;
        this.min = min;
        this.max = max;
    }

    /**
     * 第一位滚动变化监听器
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.wheel.setViewAdapter(widget.new HighlightedNumericAdapter(widget.mContext, min, max, min + newValue, this.wheel));
        // For example, min 35 and index 2 give 37; the decimal field is left alone.
        widget.temperatureInteger = min + newValue;
    }
}
