/*
 * Confirm handler that writes the dialog's selectedNumeric into a TextView as text and then
 * dismisses the dialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;
import android.widget.TextView;

class ValueTextOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final TextView textView;

    ValueTextOnClickListener(CustomDialog customDialog, TextView textView) {
        this.dialog = customDialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.setText(dialog.selectedNumeric + "");
        dialog.dialog.dismiss();
    }
}
