/*
 * Positive-button handler for the optional-update dialog that VersionCheckHandler shows. On click
 * it opens the version's download URL with an ACTION_VIEW intent.
 */
package com.taltatra.mdmain;

import android.content.Intent;
import android.net.Uri;

import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.utils.CustomDialog;

class DownloadUpdateClickListener implements CustomDialog.PositiveOnClick {
    final VersionCheckHandler owner;
    final Version version;

    DownloadUpdateClickListener(VersionCheckHandler handler, Version version) {
        this.owner = handler;
        this.version = version;
    }

    @Override
    public void onPositiveClick() {
        String url = version.getDownloadUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The intent is started from the handler's activity because the listener itself holds no
        // Context.
        owner.activity.startActivity(intent);
    }
}
