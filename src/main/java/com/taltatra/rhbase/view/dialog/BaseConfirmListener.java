/*
 * Handles the confirm button of the two-button dialog from CustomDialog.baseDialog. It runs the
 * optional PositiveOnClick callback first, then dismisses whichever Dialog the CustomDialog holds
 * at click time.
 */
package com.taltatra.rhbase.view.dialog;

import android.view.View;

class BaseConfirmListener implements View.OnClickListener {
    final CustomDialog widget;
    final CustomDialog.PositiveOnClick listener;

    BaseConfirmListener(final CustomDialog widget, final CustomDialog.PositiveOnClick clickListener) {
        this.widget = widget;
        this.listener = clickListener;
    }

    /**
     * 确认
     */
    @Override
    public void onClick(final View v) {
        if( listener != null )
            listener.onPositiveClick();
        widget.dialog.dismiss();
    }
}
