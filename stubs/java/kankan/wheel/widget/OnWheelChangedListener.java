/*
 * Stand-in for the kankan android-wheel library's kankan.wheel.widget.OnWheelChangedListener (no
 * registry serves that library). Told each change of a WheelView's current item, after the
 * wheel's current item already holds the new value.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
