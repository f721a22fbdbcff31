/*
 * Opens the share panel for one fixed title, content, link and share id, after logging a share
 * event.
 */
package com.taltatra.rhbase.template;

import android.view.View;

import com.taltatra.rhbase.utils.TongJiUtils;

class ShareClickListener implements View.OnClickListener{
    final ShareWebviewActivity activity;
    final String title,  content,url,shareId;

    ShareClickListener(ShareWebviewActivity activity, String title, String content, String url, String shareId) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.url = url;
        this.shareId = shareId;
    }

    @Override
    public void onClick(View v) {
        // Clearing both flags lets ShareResultListener post the share statistic and show the
        // not-installed toast again for this new share.
        activity.isSharing = false;
        activity.isLoaded = false;
        TongJiUtils.ShiJianTongJj(activity, "share");
        activity.share.share("【" + title + "】", content + "\r\n" + url, url, new ShareResultListener(this));
    }
}
