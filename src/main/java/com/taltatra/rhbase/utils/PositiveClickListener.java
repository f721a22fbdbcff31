/*
 * Positive-button click handler: it runs the optional PositiveOnClick callback and then dismisses
 * the dialog held by the CustomDialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.PositiveOnClick positiveOnClick;

    PositiveClickListener(CustomDialog customDialog, CustomDialog.PositiveOnClick positiveOnClick) {
        this.dialog = customDialog;
        this.positiveOnClick = positiveOnClick;
    }

    @Override
    public void onClick(View v) {
        // Only the callback call is guarded; dismiss runs in every case.
        if(positiveOnClick!=null)
        positiveOnClick.onPositiveClick();
        dialog.dialog.dismiss();
    }
}
