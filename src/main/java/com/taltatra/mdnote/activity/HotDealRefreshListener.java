/*
 * Maps pull gestures on the deal list to page loads. The checked tab chooses category "1" for rb_1
 * and "2" for any other id.
 */
package com.taltatra.mdnote.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taltatra.mdnote.R;

class HotDealRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HotDealActivity activity;

    HotDealRefreshListener(HotDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> listView) {
        // Reset before loading so later pull-ups count on from the first page.
        activity.currentPage = 1;
        if(activity.tabGroup.getCheckedRadioButtonId() == R.id.rb_1){
            activity.loadDeals(1, "1");
        } else {
            activity.loadDeals(1, "2");
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> listView) {
        if(activity.tabGroup.getCheckedRadioButtonId() == R.id.rb_1){
            // Pre-increment: with currentPage 2 this requests page 3 and leaves currentPage at 3;
            // HotDealListHandler winds it back if that page fails.
            activity.loadDeals(++activity.currentPage, "1");
        } else {
            activity.loadDeals(++activity.currentPage, "2");
        }
    }
}
