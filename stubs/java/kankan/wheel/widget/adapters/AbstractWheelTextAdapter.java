/*
 * Stand-in for the kankan android-wheel library's kankan.wheel.widget.adapters.AbstractWheelTextAdapter
 * (no registry serves that library): items shown as one-line centred TextViews. getItem fills the
 * TextView with getItemText(index) and then calls configureTextView on it within the same call,
 * which subclasses override to restyle the item.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	public static final int DEFAULT_TEXT_COLOR = 0xFF585858;
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	private int textSize = DEFAULT_TEXT_SIZE;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/** Text size of the items, in sp. */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view;
		if (convertView instanceof TextView) {
			view = (TextView) convertView;
		} else {
			view = new TextView(context);
			int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
					context.getResources().getDisplayMetrics());
			view.setPadding(0, pad, 0, pad);
		}
		CharSequence text = getItemText(index);
		view.setText(text != null ? text : "");
		configureTextView(view);
		return view;
	}

	/**
	 * The library's configureTextView also sets a bold sans-serif typeface and compound-drawable
	 * padding; this stub sets neither.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setLines(1);
	}
}
