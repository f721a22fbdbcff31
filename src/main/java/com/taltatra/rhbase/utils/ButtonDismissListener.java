/*
 * Click handler that dismisses the dialog held by the given CustomDialog and does nothing else.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class ButtonDismissListener implements View.OnClickListener {
    final CustomDialog dialog;

    ButtonDismissListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
