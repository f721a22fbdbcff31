/*
 * Cancel button of the labelled numeric picker: dismisses without writing the caller's TextView,
 * and numericValue keeps whatever the wheel last set.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class NumericArrayCancelListener implements View.OnClickListener {
    final CustomDialog dialog;

    NumericArrayCancelListener(final CustomDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 取消按钮
     */
    @Override
    public void onClick(final View v) {
        dialog.dialog.dismiss();
    }
}
