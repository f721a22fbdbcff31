/*
 * Refresh listener that PullToRefreshActivity attaches to its list; it keeps the activity, but
 * both callbacks have empty bodies, so a pull starts no loading.
 */
package com.taltatra.rhbase.pulltorefresh;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 下拉刷新监听
class PullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final PullToRefreshActivity activity;
	
	PullRefreshListener(PullToRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}
}
