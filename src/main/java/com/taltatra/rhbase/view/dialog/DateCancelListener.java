/*
 * Dismisses the date picker's current Dialog without writing the selected year, month or day
 * anywhere.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class DateCancelListener implements View.OnClickListener {
    final CustomDialog dialog;

    DateCancelListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dialog.dismiss();
    }
}
