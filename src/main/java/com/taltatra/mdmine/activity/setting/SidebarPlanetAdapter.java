/*
 * Adapts a String array to a RecyclerView of text rows and reports row clicks through the nested
 * OnItemClickListener. Each bind sets the row text and attaches a PlanetItemClickListener that
 * captures the position and reads itemClickListener back from this adapter when clicked.
 */
package com.taltatra.mdmine.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltatra.mdmine.R;

public class SidebarPlanetAdapter extends RecyclerView.Adapter<SidebarPlanetAdapter.ViewHolder> {

	public static class ViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The only view the holder keeps; binding touches nothing else in the row.
		 */
		public final TextView mTextView;

		public ViewHolder(TextView v) {
			super(v);
			mTextView = v;
		}
	}

	private String[] items;

	/**
	 * Package-private so that PlanetItemClickListener can read it when a row is clicked.
	 */
	OnItemClickListener itemClickListener;

	public SidebarPlanetAdapter(String[] items, OnItemClickListener itemClickListener) {
		this.items = items;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.sidebar_drawer_list_item, parent, false);
		// The holder wraps the view with id android.R.id.text1 from the inflated row, and that
		// view also gets the click listener.
		TextView textView = (TextView) v.findViewById(android.R.id.text1);
		return new ViewHolder(textView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTextView.setText(items[position]);
        // A fresh listener on every bind means a recycled view reports its new position, not the
        // one it was first created for.
        holder.mTextView.setOnClickListener(new PlanetItemClickListener(this, position));
    }

	@Override
	public int getItemCount() {
		return items.length;
	}

	public interface OnItemClickListener{
		void onClick(View v, int position);
	}

}
