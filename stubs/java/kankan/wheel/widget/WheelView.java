/*
 * Stand-in for the kankan android-wheel library's kankan.wheel.widget.WheelView (no registry serves
 * that library): a vertical picker wheel. The current item sits in the middle row, with
 * visibleItems rows shown; dragging by touch turns the wheel item by item and it settles on the
 * nearest item when let go.
 *
 * Order kept for the callers: setCurrentItem first stores the new current item, then rebuilds the
 * item views (so an adapter's configureTextView sees the selection), then tells the changing
 * listeners in the order they were added; listeners may call back into the wheel. It does nothing
 * for an unchanged or out-of-range index. setViewAdapter keeps the current item, tells no listener
 * and builds fresh item views, as invalidateWheel does.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	/** Views of the items firstItem.. around the current one, stacked; drawn shifted to centre. */
	private final LinearLayout itemsLayout;
	private int firstItem;
	private int itemHeight;

	/** How far the items are dragged off their rest position, in pixels (down is positive). */
	private int scrollingOffset;
	private float lastTouchY;

	private Drawable centerDrawable;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel(true);
	}

	public void setWheelBackground(int resource) {
		setBackgroundResource(resource);
	}

	@SuppressWarnings("deprecation")
	public void setWheelForeground(int resource) {
		centerDrawable = getContext().getResources().getDrawable(resource);
		invalidate();
	}

	public void setShadowColor(int start, int middle, int end) {
		int[] colors = new int[] { start, middle, end };
		topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		invalidateWheel(true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidateWheel(true);
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** Rebuilds the item views from the adapter (there is no view cache to keep) and redraws. */
	public void invalidateWheel(boolean clearCaches) {
		itemsLayout.removeAllViews();
		if (viewAdapter != null) {
			int half = visibleItems / 2 + 1;
			firstItem = Math.max(0, currentItem - half);
			int last = Math.min(viewAdapter.getItemsCount() - 1, currentItem + half);
			for (int i = firstItem; i <= last; i++) {
				View item = viewAdapter.getItem(i, null, itemsLayout);
				itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		if (getWidth() > 0) {
			layoutItems(getWidth());
		}
		requestLayout();
		invalidate();
	}

	private void layoutItems(int width) {
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
		if (itemsLayout.getChildCount() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = resolveSize(Math.max(itemsLayout.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(),
				getSuggestedMinimumWidth()), widthMeasureSpec);
		layoutItems(width);
		int height = resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		layoutItems(right - left);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		if (itemsLayout.getChildCount() > 0 && itemHeight > 0) {
			canvas.save();
			canvas.clipRect(0, 0, width, height);
			canvas.translate(0, (height - itemHeight) / 2 + scrollingOffset - (currentItem - firstItem) * itemHeight);
			itemsLayout.draw(canvas);
			canvas.restore();
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, (height - itemHeight) / 2, width, (height + itemHeight) / 2);
			centerDrawable.draw(canvas);
		}
		if (topShadow != null) {
			int shadowHeight = itemHeight * 3 / 2;
			topShadow.setBounds(0, 0, width, shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, height - shadowHeight, width, height);
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null || itemHeight == 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int delta = (int) (event.getY() - lastTouchY);
			if (delta != 0) {
				lastTouchY += delta;
				doScroll(delta);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Let go, the wheel stops turning here, unlike the kankan WheelView, whose fling keeps
			// it turning by the release speed.
			settle();
			break;
		}
		return true;
	}

	/** Drags the items by delta pixels; each whole item passed changes the current item. */
	private void doScroll(int delta) {
		int offset = scrollingOffset + delta;
		int last = viewAdapter.getItemsCount() - 1;
		int pos = Math.max(0, Math.min(last, currentItem - offset / itemHeight));
		offset -= (currentItem - pos) * itemHeight;
		if ((pos == 0 && offset > 0) || (pos == last && offset < 0)) {
			offset = 0;
		}
		scrollingOffset = offset;
		setCurrentItem(pos);
		invalidate();
	}

	/** When let go, the wheel rests on the item nearest the middle row. */
	private void settle() {
		int pos = currentItem;
		if (scrollingOffset > itemHeight / 2) {
			pos--;
		} else if (scrollingOffset < -itemHeight / 2) {
			pos++;
		}
		// The drag offset drops to zero at once, unlike the kankan WheelView, whose scroller eases
		// it into place.
		scrollingOffset = 0;
		setCurrentItem(pos);
		invalidate();
	}
}
