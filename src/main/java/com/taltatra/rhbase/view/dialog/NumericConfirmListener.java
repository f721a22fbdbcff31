/*
 * Confirm button of the plain numeric picker: writes numericValue as decimal text into the
 * caller's TextView, then dismisses.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;
import android.widget.TextView;

class NumericConfirmListener implements View.OnClickListener {
    final CustomDialog widget;
    final TextView textView;

    NumericConfirmListener(final CustomDialog widget, final TextView textView) {
        this.widget = widget;
        this.textView = textView;
    }

    @Override
    public void onClick(final View v) {
        // For example, 12 shows "12"; with currentnum 0 and min 1, the value is 2 unless the wheel
        // moved.
        textView.setText(widget.numericValue + "");
        widget.dialog.dismiss();
    }
}
