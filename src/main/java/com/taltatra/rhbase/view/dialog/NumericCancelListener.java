/*
 * Cancel button of the plain numeric picker: dismisses the current Dialog without writing
 * numericValue into the caller's TextView.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class NumericCancelListener implements View.OnClickListener {
    final CustomDialog dialog;

    NumericCancelListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dialog.dismiss();
    }
}
