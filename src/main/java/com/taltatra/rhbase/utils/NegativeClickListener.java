/*
 * Negative-button click handler: it runs the optional NegativeOnClick callback and then dismisses
 * the dialog held by the CustomDialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.NegativeOnClick negativeListener;

    NegativeClickListener(CustomDialog customDialog, CustomDialog.NegativeOnClick negativeListener) {
        this.dialog = customDialog;
        this.negativeListener = negativeListener;
    }

    @Override
    public void onClick(View v) {
        // The callback runs before the dismiss, and a null callback only skips the callback step.
        if (negativeListener != null) {
            negativeListener.onNegativeClick();
        }
        dialog.dialog.dismiss();
    }
}
