/*
 * Click handler that loads one URL, fixed at construction, into its ShareWebviewActivity through
 * loadContent.
 */
package com.taltatra.rhbase.template;

import android.view.View;

class ShareUrlClickListener implements View.OnClickListener{
    final ShareWebviewActivity activity;
    final String url;

    ShareUrlClickListener(ShareWebviewActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        activity.loadContent(url);

    }
}
