/*
 * Positive-button click handler that calls the optional PositiveOnClick callback first, then
 * dismisses the dialog held by the CustomDialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class PositiveDismissListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.PositiveOnClick onPositiveListener;

    PositiveDismissListener(CustomDialog customDialog, CustomDialog.PositiveOnClick onPositiveListener) {
        this.dialog = customDialog;
        this.onPositiveListener = onPositiveListener;
    }

    @Override
    public void onClick(View v){
        // A null callback skips straight to dismiss.
        if (onPositiveListener != null) {
            onPositiveListener.onPositiveClick();
        }
        dialog.dialog.dismiss();
    }
}
