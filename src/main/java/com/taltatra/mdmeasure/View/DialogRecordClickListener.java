/*
 * On a click, closes the dialog and opens the temperature record screen, passing the dialog's
 * reading as "tem" and its last update time as "currTime".
 */
package com.taltatra.mdmeasure.View;

import android.app.Activity;
import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;

class DialogRecordClickListener implements View.OnClickListener
{

    final ChuLiDiaLog dialog;

    DialogRecordClickListener(final ChuLiDiaLog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        // The dialog is dismissed first; its fields are still read after this.
        dialog.dismiss();
        IntentParam intentparam = new IntentParam();
        intentparam.putExtra("tem", dialog.tiwen);
        intentparam.putExtra("currTime", dialog.lastUpdateTime);
        IntentUtil.launch((Activity) dialog.context, intentparam,
                IntentAction.HotRecord);
    }
}
