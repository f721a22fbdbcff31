/*
 * Positive-button handler for the mandatory-update dialog. It opens the version's download URL
 * through ACTION_VIEW from the handler's activity, then calls GlobalVar.clearActivity().
 */
package com.taltatra.mdmain;

import android.content.Intent;
import android.net.Uri;

import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CustomDialog;

class InstallUpdateClickListener implements CustomDialog.PositiveOnClick {
    final VersionCheckHandler owner;
    final Version version;

    InstallUpdateClickListener(VersionCheckHandler handler, Version version) {
        this.owner = handler;
        this.version = version;
    }

    @Override
    public void onPositiveClick() {
        String url = version.getDownloadUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        owner.activity.startActivity(intent);
        // UpdateCancelClickListener makes the same call, so both buttons of the mandatory dialog
        // end in GlobalVar.clearActivity().
        GlobalVar.clearActivity();
    }
}
