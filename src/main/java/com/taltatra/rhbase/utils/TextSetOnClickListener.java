/*
 * Confirm handler that writes the dialog's selectedNumeric into a TextView as text and then
 * dismisses the dialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;
import android.widget.TextView;

class TextSetOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final TextView textView;

    TextSetOnClickListener(CustomDialog customDialog, TextView textView) {
        this.dialog = customDialog;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.setText(dialog.selectedNumeric+"");
        dialog.dialog.dismiss();
    }
}
