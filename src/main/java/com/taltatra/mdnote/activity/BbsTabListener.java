/*
 * Switches the board list between its two tabs by reloading through BbsActivity.loadQuestions with
 * type 1 or 2, after scrolling back to the first row. An id matching neither button only scrolls.
 */
package com.taltatra.mdnote.activity;

import android.view.View;
import android.widget.RadioGroup;

import com.taltatra.mdnote.R;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.Constants;

class BbsTabListener implements RadioGroup.OnCheckedChangeListener {
    final BbsActivity activity;

    BbsTabListener(BbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.listView.getRefreshableView().setSelection(0);
        if (checkedId == R.id.rb_1) {
            activity.loadQuestions(1);
        } else if (checkedId == R.id.rb_2) {
            // Opening the second tab hides the red dot and stores false under the push flag key,
            // so the marker is cleared once that tab is viewed.
            activity.v(R.id.view_xiaohongdian).setVisibility(View.GONE);
            CacheUtil.putData(Constants.spKeyForJPushFlag, false);
            activity.loadQuestions(2);
        }
    }

}
