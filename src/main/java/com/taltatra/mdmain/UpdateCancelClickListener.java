/*
 * Negative-button handler for the mandatory-update dialog. Declining only calls
 * GlobalVar.clearActivity(), the same call that follows a confirmed install.
 */
package com.taltatra.mdmain;

import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.CustomDialog;

class UpdateCancelClickListener implements CustomDialog.NegativeOnClick {
    final VersionCheckHandler owner;

    UpdateCancelClickListener(VersionCheckHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onNegativeClick() {
        GlobalVar.clearActivity();
    }
}
