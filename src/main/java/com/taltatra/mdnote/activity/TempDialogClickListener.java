/*
 * Opens the temperature picker of a CustomDialog when clicked. It hands itself to
 * TempDialogListener, which reaches the activity and dialog through it.
 */
package com.taltatra.mdnote.activity;

import android.view.View;

import com.taltatra.rhbase.utils.CustomDialog;

class TempDialogClickListener implements View.OnClickListener {
    final HotRecordActivity activity;
    final CustomDialog dialog;

    TempDialogClickListener(HotRecordActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.showTemperatureDialog(35, 42, 0, 9, 35, 0, new TempDialogListener(this));
    }

}
