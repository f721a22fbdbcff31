/*
 * Negative button of the forced-update dialog: declining ends the app by clearing its activities
 * through GlobalVar, and no download is offered.
 */
package com.taltatra.mdmine.activity.setting;

import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CustomDialog;

class DownloadNegativeClickListener implements CustomDialog.NegativeOnClick {

    final VersionCheckHandler owner;

    DownloadNegativeClickListener(VersionCheckHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onNegativeClick() {
        // 退出程序
        GlobalVar.clearActivity();
    }
}
