/*
 * Keeps items in a private list. setList replaces it, addData appends to it and clearData empties
 * it, each notifying the view. Count and item come straight from that list, and the position
 * serves as the id.
 */
package com.taltatra.rhbase.template;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类，保存列表数据，子类实现getView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private final List<T> list = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 设置列表数据（替换原有数据）
	 */
	public void setList(List<T> data) {
		list.clear();
		// Null data leaves the list empty. The items are copied in, so later changes to the
		// caller's list do not show here.
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 追加列表数据
	 */
	public void addData(List<T> data) {
		if (data != null) {
			list.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 清空列表数据
	 */
	public void clearData() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
