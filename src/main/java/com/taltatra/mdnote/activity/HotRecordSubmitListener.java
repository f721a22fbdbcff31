/*
 * Checks the record form before HotRecordActivity.saveRecord runs. At least one treatment must be
 * picked and a temperature set; otherwise a toast is shown and nothing is saved.
 */
package com.taltatra.mdnote.activity;

import android.text.TextUtils;
import android.view.View;

import com.taltatra.rhbase.utils.GTemUtils;
import com.taltatra.rhbase.utils.ToastUtils;

class HotRecordSubmitListener implements View.OnClickListener {
    final HotRecordActivity activity;

    HotRecordSubmitListener(HotRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Builds a comma list of checked treatments; option 4 excludes the others, so checking 4
        // together with 1 gives just "4".
        String ways = "";
        if(activity.dealCheck4.isChecked()){
            ways = "4";
        } else {
            if(activity.dealCheck1.isChecked()){
                ways += ",1";
            }
            if(activity.dealCheck2.isChecked()){
                ways += ",2";
            }
            if(activity.dealCheck3.isChecked()){
                ways += ",3";
            }
            // Each entry adds a leading comma, and dropping the first one turns ",1,3" into "1,3".
            // With nothing checked the string stays empty.
            ways = ways.replaceFirst(",", "");
        }
        if(TextUtils.isEmpty(ways)){
            ToastUtils.showToast(activity, "请选择处理措施");
            return;
        }
        // Read back from the shown text, so a temperature must have been written there by the
        // picker first.
        if (GTemUtils.getTem(activity.temperatureText) == 0) {
            ToastUtils.showToast(activity, "请设置宝宝当前温度");
            return;
        }
        activity.saveRecord(ways);
    }
}
