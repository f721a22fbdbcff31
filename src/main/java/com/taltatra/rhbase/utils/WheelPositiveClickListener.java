/*
 * Wheel confirm handler that passes the dialog's selectedItem to the optional callback and then
 * dismisses the dialog.
 */
package com.taltatra.rhbase.utils;

import android.view.View;

class WheelPositiveClickListener implements View.OnClickListener {
    final CustomDialog dialog;
    final CustomDialog.WheelPositiveOnClick wheelPositiveOnClick;

    WheelPositiveClickListener(CustomDialog customDialog, CustomDialog.WheelPositiveOnClick wheelPositiveOnClick) {
        this.dialog = customDialog;
        this.wheelPositiveOnClick = wheelPositiveOnClick;
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs even when no callback was given.
        if(wheelPositiveOnClick!=null){
            wheelPositiveOnClick.onPositiveClick(dialog.selectedItem);
        }
        dialog.dialog.dismiss();
    }
}
