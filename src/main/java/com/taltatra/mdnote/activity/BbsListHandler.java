/*
 * Fills the BbsActivity list from a request that returns board posts, choosing between the fresh
 * result, a cached copy and an empty-state image. Success replaces the adapter contents and, for
 * type 2 only, stores the list under the "myrequest" cache key. Failure of a type 2 request reads
 * that same key back, so the last good list still shows. Every path ends by telling the
 * pull-to-refresh list that loading is complete.
 */
package com.taltatra.mdnote.activity;

import android.view.View;

import com.taltatra.mdnote.bean.BbsBean;
import com.taltatra.mdnote.bean.CacheBbs;
import com.taltatra.rhbase.http.core.RequestArrayHandler;
import com.taltatra.rhbase.utils.CacheUtil;
import com.taltatra.rhbase.utils.LogUtil;

import java.util.ArrayList;

class BbsListHandler extends RequestArrayHandler<BbsBean> {
    final BbsActivity activity;
    final int type;

    BbsListHandler(BbsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess(int code, String msg, ArrayList<BbsBean> arrayList) {
        // Cleared first so rows from an earlier tab never mix with the new result.
        activity.adapter.clearData();
        if (arrayList != null && arrayList.size() > 0) {
            activity.noDataView.setVisibility(View.GONE);
            activity.adapter.setList(arrayList);
            // Only non-empty type 2 results reach the cache, so an empty reply never overwrites a
            // saved list.
            if(type == 2){
                CacheUtil.putData("myrequest", new CacheBbs(arrayList));
            }
        } else {
            activity.noDataView.setImageDrawable(activity.getResources().getDrawable(activity.noInfoImage));
            activity.noDataView.setVisibility(View.VISIBLE);
        }
        // Runs on both branches; without it the refresh indicator would stay active.
        activity.listView.onRefreshComplete();
    }

    @Override
    protected void onFail(int errorCode, String msg) {
        activity.adapter.clearData();
        if(type == 2){
            // A null object, a null list and an empty list all fall through to the no-signal
            // image.
            CacheBbs cacheBbs = (CacheBbs) CacheUtil.getObject("myrequest");
            if(cacheBbs != null && cacheBbs.list != null && cacheBbs.list.size() > 0){
                activity.noDataView.setVisibility(View.INVISIBLE);
                activity.adapter.setList(cacheBbs.list);
            } else {
                activity.noDataView.setImageDrawable(activity.getResources().getDrawable(activity.noSignalImage));
                activity.noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.noDataView.setImageDrawable(activity.getResources().getDrawable(activity.noSignalImage));
            activity.noDataView.setVisibility(View.VISIBLE);
        }
        LogUtil.d(msg);
        activity.listView.onRefreshComplete();
    }
}
