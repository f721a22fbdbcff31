/*
 * On click, joins the dialog's selectedTemperature and selectedDecimal with a dot, so "36" and "5"
 * become "36.5", and hands that string to the listener.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class ResponseClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.TempListener listener;

    ResponseClickListener(CustomDialog dialog,CustomDialog.TempListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.response(dialog.selectedTemperature + "." + dialog.selectedDecimal);
    }
}
