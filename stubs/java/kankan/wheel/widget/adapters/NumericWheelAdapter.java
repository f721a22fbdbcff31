/*
 * Stand-in for the kankan android-wheel library's kankan.wheel.widget.adapters.NumericWheelAdapter
 * (no registry serves that library): the whole numbers minValue..maxValue, item i showing
 * minValue + i.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// The library gives null out of range.
		return Integer.toString(minValue + index);
	}
}
