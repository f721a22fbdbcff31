/*
 * Handles the button of the one-button reminder dialog: runs the optional PositiveOnClick callback
 * first, then dismisses the Dialog the CustomDialog currently holds.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.PositiveOnClick listener;

    PositiveClickListener(final CustomDialog widget, final CustomDialog.PositiveOnClick clickListener) {
        this.dialog = widget;
        this.listener = clickListener;
    }

    @Override
    public void onClick(final View v) {
        if( listener != null )
            listener.onPositiveClick();
        dialog.dialog.dismiss();
    }
}
