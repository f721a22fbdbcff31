/*
 * Handles the cancel button of the two-button dialog: runs the optional NegativeOnClick callback,
 * then dismisses the Dialog the CustomDialog currently holds.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog widget;
    final CustomDialog.NegativeOnClick listener;

    NegativeClickListener(final CustomDialog widget, final CustomDialog.NegativeOnClick clickListener) {
        this.widget = widget;
        this.listener = clickListener;
    }

    @Override
    public void onClick(final View v) {
        // A null callback, as versionTip passes, only dismisses.
        if( listener != null )
            listener.onNegativeClick();
        widget.dialog.dismiss();
    }
}
