/*
 * Click listener that only dismisses its dialog; the single-button OK message attaches it to its
 * OK button.
 */
package com.taltatra.rhbase.view;

import android.app.Dialog;
import android.view.View;

final class OkDismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    OkDismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
