/*
 * Restarts the deal list when a tab is picked: the page resets to 1, the list scrolls to the top,
 * and page 1 of category "1" or "2" loads. An id matching neither button resets and scrolls
 * without loading.
 */
package com.taltatra.mdnote.activity;

import android.widget.RadioGroup;

import com.taltatra.mdnote.R;

class HotDealTabListener implements RadioGroup.OnCheckedChangeListener {
    final HotDealActivity activity;

    HotDealTabListener(HotDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        activity.currentPage = 1;
        activity.listView.getRefreshableView().setSelection(0);
        if(checkedId == R.id.rb_1){
            activity.loadDeals(1, "1");
        } else if(checkedId == R.id.rb_2) {
            activity.loadDeals(1, "2");
        }
    }
}
