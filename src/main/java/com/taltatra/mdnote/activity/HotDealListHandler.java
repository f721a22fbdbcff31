/*
 * Applies a page of deals to HotDealActivity: loadMode 1 replaces the list, and any other value
 * appends to it. An empty first page shows the no-info image, while an empty later page only shows
 * a toast that the end is reached. On failure it either empties the list or rewinds currentPage,
 * and both outcomes end the pull-to-refresh state.
 */
package com.taltatra.mdnote.activity;

import android.view.View;

import com.taltatra.mdnote.bean.HotDealBean;
import com.taltatra.rhbase.http.core.RequestArrayHandler;
import com.taltatra.rhbase.utils.ToastUtils;

import java.util.ArrayList;

class HotDealListHandler extends RequestArrayHandler<HotDealBean> {
    final HotDealActivity activity;
    final int loadMode;

    HotDealListHandler(HotDealActivity activity, int loadMode) {
        this.activity = activity;
        this.loadMode = loadMode;
    }

    @Override
    public void onSuccess(int code, String msg, ArrayList<HotDealBean> arrayList) {
        // Hidden up front; only the empty first-page path shows it again.
        activity.noDataView.setVisibility(View.INVISIBLE);
        if(arrayList != null && arrayList.size() > 0){
            if(loadMode == 1){
                activity.adapter.setList(arrayList);
            } else {
                activity.adapter.addData(arrayList);
            }
        } else {
            if(loadMode == 1){
                activity.adapter.clearData();
                activity.noDataView.setImageDrawable(activity.getResources().getDrawable(activity.noInfoImage));
                activity.noDataView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(activity, "已经到底了");
            }
        }
        activity.listView.onRefreshComplete();
    }

    @Override
    protected void onFail(int errorCode, String msg) {
        // A failed first page clears the list; a failed later page keeps the loaded rows and the
        // next pull-up asks for that page again.
        if(loadMode == 1){
            activity.adapter.clearData();
            activity.noDataView.setImageDrawable(activity.getResources().getDrawable(activity.noSignalImage));
            activity.noDataView.setVisibility(View.VISIBLE);
        } else {
            // Worked through: loadMode 4 leaves currentPage at 3, which the pre-increment in
            // HotDealRefreshListener turns back into 4.
            activity.currentPage = loadMode - 1;
        }
        activity.listView.onRefreshComplete();
    }
}
