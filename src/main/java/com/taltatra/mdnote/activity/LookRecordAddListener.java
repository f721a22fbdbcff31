/*
 * Handles the add button on the record list. Users who are not logged in go to the login screen
 * with "from" set to "LookRecordActivity"; logged-in users get an "addtreat" event counted and
 * HotRecordActivity opened.
 */
package com.taltatra.mdnote.activity;

import android.content.Intent;
import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.init.GlobalVar;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;
import com.taltatra.rhbase.utils.TongJiUtils;

class LookRecordAddListener implements View.OnClickListener {
    final LookRecordActivity activity;

    LookRecordAddListener(LookRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!GlobalVar.isLogin()) {
            IntentParam param = new IntentParam();
            param.putExtra("from", "LookRecordActivity");
            IntentUtil.launch(activity, param, IntentAction.LOGIN);
        } else {
            TongJiUtils.ShiJianTongJj(activity, "addtreat");
            Intent intent = new Intent(activity, HotRecordActivity.class);
            // The result comes back to LookRecordActivity under request code 0.
            activity.startActivityForResult(intent, 0);
        }
    }
}
