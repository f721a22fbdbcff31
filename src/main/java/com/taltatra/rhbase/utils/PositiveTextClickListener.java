/*
 * Date confirm handler: it writes the dialog's selected year, month and day into a TextView, runs
 * the optional callback and then dismisses the dialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;
import android.widget.TextView;

class PositiveTextClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final TextView textView;
    final CustomDialog.PositiveOnClick consumer;

    PositiveTextClickListener(CustomDialog customDialog, TextView textView, CustomDialog.PositiveOnClick consumer) {
        this.dialog = customDialog;
        this.textView = textView;
        this.consumer = consumer;
    }

    @Override
    public void onClick(View v) {
        // The three parts are joined with hyphens. The day part is already zero-padded when it
        // comes from DateWheelListener.
        textView.setText(dialog.selectedYear + "-" + dialog.selectedMonth + "-" + dialog.selectedDay);
        if(consumer!=null)
            consumer.onPositiveClick();
        dialog.dialog.dismiss();
    }
}
