/*
 * Receives the temperature chosen in a CustomDialog and opens the question web page with it. The
 * query is built from the stored user id, token and chosen value, and the dialog held by the
 * owning BbsQuestionClickListener's activity is then closed.
 */
package com.taltatra.mdnote.activity;

import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.constant.RequestCode;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.template.QuesWebviewActivity;
import com.taltatra.rhbase.utils.CustomDialog;

class GuangchangTempListener implements CustomDialog.TempListener {
    final BbsQuestionClickListener clickListener;

    GuangchangTempListener(BbsQuestionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void response(String data) {
        // The dialog value goes in as the temp parameter: data "38.5" ends the URL with
        // "&temp=38.5".
        String url = ConsUrl.h5_guangchang + "userId=" + GlobalVar.getUserId() + "&token=" + GlobalVar.getToken() + "&temp=" + data;
        // RequestCode.BBS identifies this launch when the result comes back to the activity.
        QuesWebviewActivity.launchForResult(clickListener.activity, url, RequestCode.BBS);
        clickListener.activity.dialog.dismiss();
    }
}
