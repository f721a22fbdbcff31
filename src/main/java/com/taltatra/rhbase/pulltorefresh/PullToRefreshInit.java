/*
 * Sets a PullToRefreshListView's pull mode and the texts of its start and end loading layouts in
 * one call.
 */
package com.taltatra.rhbase.pulltorefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshInit {
	
	/**
	 * @param listView 要设置的列表
	 * @param mode 
	 * <p>Mode.PULL_FROM_START：只能下拉刷新</p>
	 * <p>Mode.PULL_FROM_END：只能上拉加载</p>
	 * <p>Mode.BOTH：上下都可以刷新</p>
	 */
	public static void setText(PullToRefreshListView listView,PullToRefreshBase.Mode mode){
		
		// The mode decides which ends can be pulled, but labels for both ends are set below either
		// way, so a later mode change needs no relabelling.
		listView.setMode(mode);
		// getLoadingLayoutProxy(true, false) targets only the start (pull-down) layout; the
		// (false, true) calls further down target only the end (pull-up) layout.
		listView
				.getLoadingLayoutProxy(true, false)
				.setLastUpdatedLabel("下拉刷新");
		listView
				.getLoadingLayoutProxy(true, false)
				.setPullLabel("");// 刚下拉时
		listView
				.getLoadingLayoutProxy(true, false)
				.setRefreshingLabel("正在刷新");// 刷新时
		listView
				.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示
		listView
				.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("上拉加载");
		listView
				.getLoadingLayoutProxy(false, true)
				.setPullLabel("");// 刚上拉时
		listView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");// 加载时
		listView
				.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("放开以加载");// 上拉达到一定距离时，显示的提示
		
		listView.setVerticalScrollBarEnabled(false);
	}
}
