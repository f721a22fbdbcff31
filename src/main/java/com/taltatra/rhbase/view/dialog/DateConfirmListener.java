/*
 * Confirms the date picker: writes the selected date into the caller's TextView, runs the optional
 * callback, then dismisses.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;
import android.widget.TextView;

class DateConfirmListener implements View.OnClickListener {
    final CustomDialog widget;
    final TextView textView;
    final CustomDialog.PositiveOnClick listener;

    DateConfirmListener(final CustomDialog widget, final TextView textView, final CustomDialog.PositiveOnClick clickListener) {
        this.widget = widget;
        this.textView = textView;
        this.listener = clickListener;
    }

    @Override
    public void onClick(final View v) {
        // Month and day are already zero-padded by the wheel code, so 2020, 03 and 07 give
        // 2020-03-07.
        textView.setText(widget.selectedYear + "-" + widget.selectedMonth + "-" + widget.selectedDay);
        if( listener != null )
            listener.onPositiveClick();
        widget.dialog.dismiss();
    }
}
