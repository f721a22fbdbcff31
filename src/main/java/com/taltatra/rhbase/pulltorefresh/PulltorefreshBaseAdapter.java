/*
 * Renders each string of a caller-owned list as a title row, reusing inflated rows through a
 * holder stored in the row's tag.
 */
package com.taltatra.rhbase.pulltorefresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatra.rhbase.R;

import java.util.List;

public class PulltorefreshBaseAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<String> items;

	/*
	 * 构造函数
	 */
	public PulltorefreshBaseAdapter(Context context, List<String> list) {
		this.inflater = LayoutInflater.from(context);
		// Keeps the caller's list itself, not a copy, so the caller's changes show up once
		// notifyDataSetChanged is called.
		this.items = list;
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when items are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pulltoreItem item;
		// A new row is inflated and its views are looked up once; a recycled row takes them from
		// its tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			item = new pulltoreItem();
			
			convertView = inflater.inflate(R.layout.pulltorefresh_item, null);
			item.title = (TextView) convertView.findViewById(R.id.txt_pulltorefresh_item_title);
			item.image = (ImageView) convertView.findViewById(R.id.img_pulltorefresh_item_img);
		
			convertView.setTag(item);
		} else {
			item = (pulltoreItem) convertView.getTag();
		}
		item.title.setText(this.items.get(position));
		
		return convertView;
	}

	
	/**
	 * Row holder; image is looked up, but getView never sets it.
	 */
	public class pulltoreItem {
		TextView title;
		ImageView image;
	}
	
}
