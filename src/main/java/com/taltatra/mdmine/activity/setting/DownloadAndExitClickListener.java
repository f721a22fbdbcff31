/*
 * Positive button of the forced-update dialog built by VersionCheckHandler. It opens the version's
 * download URL with an ACTION_VIEW intent, then closes the app's activities through GlobalVar.
 */
package com.taltatra.mdmine.activity.setting;

import android.content.Intent;
import android.net.Uri;

import com.taltatra.rhbase.bean.Version;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CustomDialog;

class DownloadAndExitClickListener implements CustomDialog.PositiveOnClick {
    final VersionCheckHandler owner;
    final Version version;

    DownloadAndExitClickListener(VersionCheckHandler owner, Version version) {
        this.owner = owner;
        this.version = version;
    }

    @Override
    public void onPositiveClick() {
        //点击确定直接提示用户下载，后退出app
        String url = version.getDownloadUrl();
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The intent goes out through the owner's fragment before the activities are cleared,
        // while the fragment can still start it.
        owner.fragment.startActivity(intent);
        // 清除程序
        GlobalVar.clearActivity();
    }
}
