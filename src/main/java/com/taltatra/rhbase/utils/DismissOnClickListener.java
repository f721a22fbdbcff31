/*
 * Click handler that dismisses the dialog held by the given CustomDialog and does nothing else.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    DismissOnClickListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
