/*
 * Builds and shows the app's custom message dialogs: an OK/cancel message, a single-button OK
 * message, and a non-cancelable message with OK and cancel actions that is handed back to the
 * caller. Each static method creates a plain Dialog with a translucent no-title style, inflates a
 * layout, fills its text views, wires button listeners from this package, and then shows the
 * dialog. It shows only when no owner activity is set or that activity is neither finishing nor
 * restricted, and it catches any exception from show. The AlertDialog subclass applies the same
 * guard to its own show().
 */
package com.taltatra.rhbase.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.taltatra.rhbase.R;

public class GAlertDialog extends AlertDialog {
    public GAlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public GAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public GAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        Activity activity = this.getOwnerActivity();
        // Only show while the owner activity is still usable
        if (null == activity || !activity.isFinishing() && !activity.isRestricted()) {
            // Exceptions from show are printed and swallowed, so the dialog simply does not
            // appear.
            try {
                super.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On OK, the caller's listener runs before the dialog is dismissed, while cancel only
     * dismisses it. A null title hides the title view instead of showing empty text.
     */
    static public void showCustomMessage(final Context context, final String title,
                                         final String message,
                                         final String okText, final String cancelText,
                                         final View.OnClickListener listener) {
        // The layout must contain views with the ids dialog_title, dialog_message, cancel and ok,
        // because each lookup below is cast and used without a null check.
        final Dialog dialog = new Dialog(context, R.style.Dialog_Translucent_NoTitle);
        // This is requested before setContentView, since window features have to be set before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.r_okcanceldialogview);
        final TextView textTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        if (title == null) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setText(title);
        }
        final TextView text_message = (TextView) dialog.findViewById(R.id.dialog_message);
        text_message.setText(message);

        final Button text_cancel = (Button) dialog.findViewById(R.id.cancel);
        text_cancel.setText(cancelText);

        final Button text_ok = (Button) dialog.findViewById(R.id.ok);
        text_ok.setText(okText);

        // Cancel uses dismiss rather than cancel, so a cancel listener on the dialog is not
        // notified.
        dialog.findViewById(R.id.cancel)
                .setOnClickListener(new DismissDialogClickListener(dialog));

        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The listener sees the click first, and the dialog is dismissed after it returns,
                // even when no listener was given.
                if (listener != null)
                    listener.onClick(v);
                dialog.dismiss();
            }
        });

        // This is the same guard as in show(): a null owner activity counts as showable.
        Activity activity = dialog.getOwnerActivity();
        if (null == activity || !activity.isFinishing() && !activity.isRestricted()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * It is built the same way as showCustomMessage but with the single-button layout, and no
     * callback is offered because OK only dismisses.
     */
    static public void showCustomMessageOK(final Context context, final String title,
                                           final String message,
                                           final String okText) {
        final Dialog dialog = new Dialog(context, R.style.Dialog_Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.r_okdialogview);
        final TextView textTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        if (title == null) {
            textTitle.setVisibility(View.GONE);
        } else {
            textTitle.setText(title);
        }
        final TextView text_message = (TextView) dialog.findViewById(R.id.dialog_message);
        text_message.setText(message);

        final Button text_ok = (Button) dialog.findViewById(R.id.ok);
        text_ok.setText(okText);

        dialog.findViewById(R.id.ok)
                .setOnClickListener(new OkDismissDialogClickListener(dialog));

        Activity activity = dialog.getOwnerActivity();
        if (null == activity || !activity.isFinishing() && !activity.isRestricted()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the shown dialog so the caller can close it later, or null when the guard blocks
     * showing or show throws.
     */
    static public Dialog showBleMessage(Context context, final String message, final String okText,
                                        final View.OnClickListener oklistener,
                                        final View.OnClickListener cancellistener) {
        final Dialog dialog;
        dialog = new Dialog(context, R.style.Dialog_Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.r_bledialogview);
        // Back presses and outside touches are blocked, so the dialog closes only through its
        // buttons or through the returned reference.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView textMsg = (TextView) dialog.findViewById(R.id.dialog_message);
        textMsg.setText(message);
        // A null okText keeps the layout's own label on tv_ok.
        if (okText != null) {
            TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
            tv_ok.setText(okText);
        }
        // The cancel button runs cancellistener, if one is given, and then cancels the dialog.
        dialog.findViewById(R.id.ble_cancel).setOnClickListener(
                new CancelAfterClickListener(cancellistener, dialog));
        // Without an OK listener, the OK view is made INVISIBLE and keeps its layout space, which
        // leaves cancel as the only action.
        if (oklistener != null)
            dialog.findViewById(R.id.ble_ok).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (oklistener != null) {
                                oklistener.onClick(v);
                            }
                            // This cancels rather than dismisses, matching the cancel button, so
                            // both buttons close the dialog the same way.
                            dialog.cancel();
                        }
                    }
            );
        else {
            dialog.findViewById(R.id.ble_ok).setVisibility(View.INVISIBLE);
        }
        Activity activity = dialog.getOwnerActivity();
        if (null == activity || !activity.isFinishing() && !activity.isRestricted()) {
            try {
                dialog.show();
                // The dialog is returned only after show succeeded.
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
