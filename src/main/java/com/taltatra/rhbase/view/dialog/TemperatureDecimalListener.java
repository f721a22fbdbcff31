/*
 * Handles the decimal wheel of the temperature picker. On each change it installs a new adapter
 * that keeps the "." prefix, so items still read .0, .1 and so on, and it stores min plus the
 * index in temperatureDecimal.
 */
package com.taltatra.rhbase.view.dialog;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class TemperatureDecimalListener implements OnWheelChangedListener {
    final CustomDialog widget;
    final WheelView wheel;
    final int min;
    final int max;

    TemperatureDecimalListener(final CustomDialog widget, final WheelView wheel, final int min, final int max) {
        this.widget = widget;
        this.wheel = wheel;
        this.min = min;
        this.max = max;
    }

    /**
     * 第二位滚动变化监听器
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        this.wheel.setViewAdapter(widget.new HighlightedNumericAdapter(widget.mContext, min, max, min + newValue, ".", "", this.wheel));
        // For example, min 0 and index 5 give 5, which confirm shows as the digit after the point.
        widget.temperatureDecimal = min + newValue;
    }
}
