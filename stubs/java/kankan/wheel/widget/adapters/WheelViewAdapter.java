/*
 * Stand-in for the kankan android-wheel library's kankan.wheel.widget.adapters.WheelViewAdapter (no
 * registry serves that library): what a WheelView shows, one view per item.
 */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	int getItemsCount();

	/** The view of item index (convertView may be reused), or null when index is out of range. */
	View getItem(int index, View convertView, ViewGroup parent);
}
