/*
 * Cancel button of the temperature picker: dismisses the current Dialog and leaves the caller's
 * temperature and level TextViews unchanged.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class TemperatureCancelListener implements View.OnClickListener {
    final CustomDialog dialog;

    TemperatureCancelListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dialog.dismiss();
    }
}
