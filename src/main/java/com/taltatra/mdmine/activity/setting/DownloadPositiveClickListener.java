/*
 * Positive button of the optional-update dialog. It opens the version's download URL with an
 * ACTION_VIEW intent started from the owner's fragment. Unlike the forced case, it leaves the app
 * running afterwards.
 */
package com.taltatra.mdmine.activity.setting;

import android.content.Intent;
import android.net.Uri;

import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.utils.CustomDialog;

class DownloadPositiveClickListener implements CustomDialog.PositiveOnClick {
    final VersionCheckHandler owner;
    final Version version;

    DownloadPositiveClickListener(VersionCheckHandler owner, Version version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onPositiveClick() {
        String url = version.getDownloadUrl();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        owner.fragment.startActivity(intent);
    }
}
