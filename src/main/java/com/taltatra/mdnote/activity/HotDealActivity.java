/*
 * Paged list of care tips grouped into plates. loadDeals posts a page number and a plate to the
 * tips endpoint, and HotDealListHandler receives that page. The screen starts with page 1 of plate
 * "1". Tabs and refresh listeners are bound after that first request is sent.
 */
package com.taltatra.mdnote.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltatra.mdnote.R;
import com.taltatra.mdnote.adapter.HotDealAdapter;
import com.taltatra.mdnote.bean.HotDealBean;
import com.taltatra.rhbase.constant.ConsUrl;
import com.taltatra.rhbase.http.APIClient;
import com.taltatra.rhbase.pulltorefresh.PullToRefreshInit;
import com.taltatra.rhbase.template.BaseActivity;

import java.util.HashMap;

/**
 * 看护帖士
 *
 */
public class HotDealActivity extends BaseActivity {
	int loadingIcon = R.drawable.base_loading;
	int noInfoImage = R.drawable.zanshimeiyouxinxi;
	int noSignalImage = R.drawable.meiyouxinhao;
	/**
	 * Starts at 1. loadDeals takes its own page argument and never writes this field.
	 */
	int currentPage = 1;

	HotDealAdapter adapter;
	RadioGroup tabGroup;
	ImageView noDataView;
	PullToRefreshListView listView;

	@Override
	public int setContentView() {
		return R.layout.note_activity;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {

		setTitleBar(null, null, null);
		// The list and adapter are created before the first request is sent, so they exist when
		// the response comes back.
		initListView();
		// tabGroup is still null at this point, which is fine because loadDeals does not read it.
		loadDeals(1, "1");

		// 绑定标签切换
		bindTabGroup();

		// 绑定刷新
		bindRefresh();
	}

	private void bindRefresh() {
		PullToRefreshInit.setText(listView, PullToRefreshBase.Mode.BOTH); // 可以上下都刷新：Mode.BOTH
		listView.setOnRefreshListener(new HotDealRefreshListener(this));
	}

	private void bindTabGroup() {
		tabGroup = v(R.id.rg_note);
		tabGroup.setOnCheckedChangeListener(new HotDealTabListener(this));
	}

	/**
	 * @param currentPage
	 *            页码
	 * @param plate
	 *            板块
	 */
	final void loadDeals(int currentPage, String plate) {
		HashMap<String, Object> p = new HashMap<String, Object>();

		p.put("pageNum", currentPage);
		p.put("plate", plate);

		APIClient.getInstance().postJson(this, ConsUrl.jiankangtieshi, p, HotDealBean.class,
				new HotDealListHandler(this, currentPage));
	}

	private void initListView() {
		adapter = new HotDealAdapter(this);
		noDataView = v(R.id.iv_nodata);
		listView = v(R.id.rlv_1);
		listView.setAdapter(adapter);
		// Item taps go to HotDealItemClickListener, which receives this activity.
		listView.setOnItemClickListener(new HotDealItemClickListener(this));
	}
}
