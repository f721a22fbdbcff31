/*
 * Click listener that only dismisses its dialog; the OK/cancel message attaches it to its cancel
 * button.
 */
package com.taltatra.rhbase.view;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
