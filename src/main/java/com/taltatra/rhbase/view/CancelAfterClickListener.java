/*
 * Click listener that passes the click to an optional wrapped listener and then cancels the
 * dialog, so any cancel listener set on the dialog also fires.
 */
package com.taltatra.rhbase.view;

import android.app.Dialog;
import android.view.View;

final class CancelAfterClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    CancelAfterClickListener(View.OnClickListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // A null listener is allowed, and the dialog is cancelled either way.
        if (listener != null)
            listener.onClick(v);
        dialog.cancel();
    }
}
