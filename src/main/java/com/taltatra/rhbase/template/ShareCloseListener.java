/*
 * Click handler that closes the share page by finishing the ShareWebviewActivity passed to its
 * constructor.
 */
package com.taltatra.rhbase.template;

import android.view.View;

class ShareCloseListener implements View.OnClickListener{
    final ShareWebviewActivity activity;

    ShareCloseListener(ShareWebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
