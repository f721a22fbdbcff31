/*
 * Shows a pull-to-refresh list backed by a string list. setupViews runs init, which finds the list
 * view, labels it for both pull directions, attaches a PullRefreshListener and puts an adapter
 * over items.
 */
package com.taltatra.rhbase.pulltorefresh;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltatra.rhbase.R;
import com.taltatra.rhbase.template.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshActivity extends BaseActivity {

	/**下拉刷新ListView */
	private PullToRefreshListView listView;
	/** 数据适配器 */
	private PulltorefreshBaseAdapter adapter;
	/** 列表数据 */
	private List<String> items = new ArrayList<String>();
	
	@Override
	public int setContentView() {
		return R.layout.demo_layout;
	}

	@Override
	public void setupViews(Bundle savedInstanceState) {
		init(savedInstanceState);
	}

	/**
	 * The empty body replaces the base class default, so the left title button no longer finishes
	 * this activity.
	 */
	@Override
	protected void onClickLeftBtn(View view) {

	}

	@Override
	protected void onClickRightBtn(View view) {

	}
	
	/**
	 * The adapter gets the items list, empty until something fills it.
	 */
	protected void init(Bundle savedInstanceState){
		listView = (PullToRefreshListView) findViewById(R.id.userDefinedList_pull_refresh_list);
		PullToRefreshInit.setText(listView, PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullRefreshListener(this));
		
		adapter = new PulltorefreshBaseAdapter(this, items);
		listView.getRefreshableView().setAdapter(adapter);
	
	}
	
}
