package com.taltatra.rhbase.utils;

import android.view.View;

/**
 * Click handler that dismisses the dialog held by the given CustomDialog and does nothing else.
 */
class CancelDismissListener implements View.OnClickListener {
    final CustomDialog dialog;

    CancelDismissListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
