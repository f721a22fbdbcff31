package com.taltatra.rhbase.view.dialog;

import android.view.View;
import android.widget.TextView;

/**
 * Writes numericValue as plain digits, not the array label, then closes the dialog.
 */
class NumericArrayConfirmListener implements View.OnClickListener {
    final CustomDialog widget;
    final TextView textView;

    NumericArrayConfirmListener(final CustomDialog widget, final TextView textView) {
        this.widget = widget;
        this.textView = textView;
    }

    /**
     * 确定按钮
     */
    @Override
    public void onClick(final View v) {
        textView.setText(widget.numericValue + "");
        widget.dialog.dismiss();
    }
}
