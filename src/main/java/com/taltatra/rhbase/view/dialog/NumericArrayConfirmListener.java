package com.taltatra.rhbase.view.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Writes the array label of numericValue, as the wheel shows it, then closes the dialog.
 */
class NumericArrayConfirmListener implements View.OnClickListener {
    final CustomDialog widget;
    final TextView textView;
    final String[] items;
    final int min;

    NumericArrayConfirmListener(final CustomDialog widget, final TextView textView, final String[] items, final int min) {
        this.widget = widget;
        this.textView = textView;
        this.items = items;
        this.min = min;
    }

    /**
     * 确定按钮
     */
    @Override
    public void onClick(final View v) {
        textView.setText(items[widget.numericValue - min]);
        widget.dialog.dismiss();
    }
}
