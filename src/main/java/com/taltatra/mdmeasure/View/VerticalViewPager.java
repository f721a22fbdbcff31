/*
 * Lays out adapter pages in one column, each exactly the pager's size, with page n at top n ×
 * height, and moves between them by changing scrollY. On release a touch gesture picks a target
 * page, setCurrentItemInternal applies it, and smoothScrollTo starts the Scroller, which
 * computeScroll steps each frame; each scroll step is reported through pageScrolled. populate
 * keeps only the current page and its neighbours in mItems, creating and destroying them through
 * the adapter. Saved state carries the current page, and a restore that arrives before setAdapter
 * is held until an adapter is set.
 */
package com.taltatra.mdmeasure.View;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * 上下翻页的ViewPager：每页占满整个控件，按位置竖直排列，上下滑动或setCurrentItem翻页。
 * 只保留当前页和相邻页，其余页交给适配器销毁。
 */
public class VerticalViewPager extends ViewGroup {

    static final Comparator COMPARATOR = new ItemInfoComparator();
    private static final Interpolator sInterpolator = new EaseOutQuintInterpolator();

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Upper bound for any settle animation, however far or slowly it has to travel.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * This is in dips per second, converted to pixels per second with the screen density in
     * initViewPager.
     */
    private static final int MIN_FLING_VELOCITY = 400; // dips
    private static final int MIN_FLING_DISTANCE = 25; // dips

    /**
     * 一页：适配器instantiateItem返回的对象和它的位置
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    /**
     * After each populate this holds only positions mCurItem-1..mCurItem+1 that lie within the
     * adapter, sorted by COMPARATOR.
     */
    private final ArrayList<ItemInfo> mItems = new ArrayList<>();
    private PagerAdapter mAdapter;
    private int mCurItem;
    /**
     * -1 means no restore is pending. onRestoreInstanceState sets it when no adapter is present
     * yet, and setAdapter consumes it.
     */
    private int mRestoredCurItem = -1;
    private Parcelable mRestoredAdapterState;
    private ClassLoader mRestoredClassLoader;

    private Scroller mScroller;
    private int mScrollState = SCROLL_STATE_IDLE;
    private final Runnable mEndScrollRunnable = new PopulateRunnable(this);
    private OnPageChangeListener mOnPageChangeListener;

    private boolean mIsBeingDragged;
    private int mTouchSlop;
    /**
     * The y of the last handled move, so each move scrolls by the distance since the previous
     * event rather than since the down.
     */
    private float mLastMotionY;
    /**
     * The down point is kept for the slop test and for the total drag distance used by fling
     * detection.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    private VelocityTracker mVelocityTracker;
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mFlingDistance;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViewPager();
    }

    private void initViewPager() {
        setWillNotDraw(false);
        mScroller = new Scroller(getContext(), sInterpolator);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        float density = getContext().getResources().getDisplayMetrics().density;
        mTouchSlop = configuration.getScaledPagingTouchSlop();
        // For example, at density 2 the minimum fling is 800 px/s and mFlingDistance is 50 px.
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * density);
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mFlingDistance = (int) (MIN_FLING_DISTANCE * density);
    }

    public void setAdapter(PagerAdapter adapter) {
        // All pages of the old adapter are destroyed in one update pass, and the scroll returns to
        // the top so the new adapter starts from page 0.
        if (mAdapter != null) {
            mAdapter.startUpdate(this);
            for (ItemInfo ii : mItems) {
                mAdapter.destroyItem(this, ii.position, ii.object);
            }
            mAdapter.finishUpdate(this);
            mItems.clear();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            // A pending restore is applied and clamped to the new page count. For example,
            // restored 5 with 3 pages gives 2, and with 0 pages min(5, max(0, -1)) gives 0.
            if (mRestoredCurItem >= 0) {
                mAdapter.restoreState(mRestoredAdapterState, mRestoredClassLoader);
                mCurItem = Math.min(mRestoredCurItem, Math.max(0, mAdapter.getCount() - 1));
                mRestoredCurItem = -1;
                mRestoredAdapterState = null;
                mRestoredClassLoader = null;
            }
            populate();
            requestLayout();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll, 0);
    }

    private void setCurrentItemInternal(int item, boolean smoothScroll, int velocity) {
        if (mAdapter == null || mAdapter.getCount() <= 0) {
            return;
        }
        // Clamp the target, so 7 with 3 pages becomes 2 and -1 becomes 0.
        item = Math.max(0, Math.min(item, mAdapter.getCount() - 1));
        // onPageSelected fires only when the page actually changes.
        boolean dispatchSelected = mCurItem != item;
        mCurItem = item;
        populate();
        // Page n starts at n × height, so with height 1000, item 2 scrolls to 2000.
        int destY = getHeight() * item;
        // Animate only once laid out; with height 0 the jump branch is taken.
        if (smoothScroll && getHeight() > 0) {
            smoothScrollTo(destY, velocity);
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(item);
            }
            // Any running settle is ended first so its final frame does not overwrite the jump.
            completeScroll();
            scrollTo(0, destY);
            pageScrolled(destY);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        int sy = getScrollY();
        int dy = y - sy;
        // Already at the target, so skip the animation and go straight to idle.
        if (dy == 0) {
            completeScroll();
            populate();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        int height = getHeight();
        int duration;
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            // With a fling velocity the time follows the finger speed: dy 600 px at 2000 px/s
            // gives 4 × 300 = 1200 ms, capped below to 600. Without one, dy 500 at height 1000
            // gives (0.5 + 1) × 100 = 150 ms.
            duration = 4 * Math.round(1000 * Math.abs((float) dy / velocity));
        } else {
            duration = (int) ((Math.abs((float) dy) / height + 1) * 100);
        }
        duration = Math.min(duration, MAX_SETTLE_DURATION);
        mScroller.startScroll(0, sy, 0, dy, duration);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, apply its position, report it, and request the next frame.
        if (!mScroller.isFinished() && mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
            ViewCompat.postInvalidateOnAnimation(this);
            return;
        }
        // Reached on any draw with no running animation; completeScroll acts only in the settling
        // state.
        completeScroll();
    }

    private void completeScroll() {
        if (mScrollState == SCROLL_STATE_SETTLING) {
            // Aborting moves the Scroller to its final position, so getCurrY below is the target.
            mScroller.abortAnimation();
            int y = mScroller.getCurrY();
            if (getScrollY() != y) {
                scrollTo(0, y);
                pageScrolled(y);
            }
            // mEndScrollRunnable runs on the next animation frame, outside the current draw or
            // touch pass.
            ViewCompat.postOnAnimation(this, mEndScrollRunnable);
        }
    }

    private void pageScrolled(int y) {
        int height = getHeight();
        if (height <= 0 || mOnPageChangeListener == null) {
            return;
        }
        // position is the page whose top is at or above the view's top. For example, y 2500 with
        // height 1000 gives position 2, offset 500 px, fraction 0.5.
        int position = y / height;
        int offsetPixels = y - position * height;
        mOnPageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
    }

    void setScrollState(int newState) {
        // Repeated states are dropped, so the listener hears only changes.
        if (mScrollState == newState) {
            return;
        }
        mScrollState = newState;
        if (mOnPageChangeListener != null) {
            mOnPageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /**
     * 建出当前页和相邻的页，销毁其余的页
     */
    @SuppressWarnings("unchecked")
    void populate() {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        // The window is the current page plus one neighbour each side, clipped to the range. With
        // 3 pages, current 0 gives 0..1 and current 2 gives 1..2. With 0 pages endPos is -1, so
        // every held page is destroyed and none is created.
        int startPos = Math.max(0, mCurItem - 1);
        int endPos = Math.min(count - 1, mCurItem + 1);
        mAdapter.startUpdate(this);
        // Destruction and creation happen inside one startUpdate/finishUpdate pair, so the adapter
        // sees them as a single batch.
        for (Iterator<ItemInfo> it = mItems.iterator(); it.hasNext(); ) {
            ItemInfo ii = it.next();
            if (ii.position < startPos || ii.position > endPos) {
                mAdapter.destroyItem(this, ii.position, ii.object);
                it.remove();
            }
        }
        for (int pos = startPos; pos <= endPos; pos++) {
            if (infoForPosition(pos) == null) {
                ItemInfo ii = new ItemInfo();
                ii.position = pos;
                ii.object = mAdapter.instantiateItem(this, pos);
                mItems.add(ii);
            }
        }
        // instantiateItem appends in window order, so the list is re-sorted after new entries are
        // added.
        Collections.sort(mItems, COMPARATOR);
        ItemInfo cur = infoForPosition(mCurItem);
        // The primary item is null when the current position has no page, as with an empty
        // adapter.
        mAdapter.setPrimaryItem(this, mCurItem, cur != null ? cur.object : null);
        mAdapter.finishUpdate(this);
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : mItems) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : mItems) {
            // Children are matched to pages by the adapter's isViewFromObject, and the result is
            // null for a child that belongs to no held page.
            if (mAdapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The pager takes the size its parent offers, with 0 as default, and every child is
        // measured to exactly that size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a height change matters, since pages stack vertically. The scroll snaps to the
        // current page's new top, for example page 2 at height 800 gives 1600.
        if (h != oldh) {
            // 高度变了，按新的页高停在当前页
            mScroller.abortAnimation();
            scrollTo(0, mCurItem * h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            ItemInfo ii = infoForChild(child);
            // A child not matched to a held page is laid out at the top.
            int top = ii != null ? ii.position * height : 0;
            child.layout(0, top, width, top + height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Up or cancel ends any interception and resets the drag flag.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                mScroller.computeScrollOffset();
                if (mScrollState == SCROLL_STATE_SETTLING) {
                    // 翻页动画中按下，接着拖动
                    mScroller.abortAnimation();
                    mIsBeingDragged = true;
                    setScrollState(SCROLL_STATE_DRAGGING);
                } else {
                    mIsBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mInitialMotionY;
                float dx = ev.getX() - mInitialMotionX;
                // Steal only moves past the slop that are more vertical than horizontal, so
                // horizontal gestures stay with the children. The parent is then told not to
                // intercept.
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mIsBeingDragged = true;
                    mLastMotionY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        trackVelocity(ev);
        // Once true, the rest of the gesture is delivered to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the touch is not consumed and passes on.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return false;
        }
        trackVelocity(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mInitialMotionX = ev.getX();
                mLastMotionY = mInitialMotionY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // This slop test covers gestures that reach onTouchEvent without having been
                // intercepted, such as a down that no child took.
                if (!mIsBeingDragged && Math.abs(ev.getY() - mInitialMotionY) > mTouchSlop) {
                    mIsBeingDragged = true;
                    mLastMotionY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                if (mIsBeingDragged) {
                    float y = ev.getY();
                    // A finger moving up raises scrollY. The result is clamped to 0..top of the
                    // last page, for example 0..2000 for 3 pages of height 1000.
                    float scrollY = getScrollY() + mLastMotionY - y;
                    mLastMotionY = y;
                    float maxY = getHeight() * (mAdapter.getCount() - 1);
                    scrollY = Math.max(0, Math.min(scrollY, maxY));
                    scrollTo(0, (int) scrollY);
                    pageScrolled((int) scrollY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // Velocity is in pixels per second, capped at mMaximumVelocity; a positive
                    // value means the finger moved down.
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    int totalDelta = (int) (ev.getY() - mInitialMotionY);
                    setCurrentItemInternal(determineTargetPage(velocity, totalDelta), true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    // A cancelled drag settles back on the current page.
                    setCurrentItemInternal(mCurItem, true, 0);
                }
                endDrag();
                break;
        }
        return true;
    }

    /**
     * 快速甩动时翻向甩动的方向，否则停在露出多半的那一页
     */
    private int determineTargetPage(int velocity, int totalDelta) {
        int height = getHeight();
        if (height <= 0) {
            return mCurItem;
        }
        // For example, scrollY 1300 at height 1000 gives position 1 and offset 0.3. Without a
        // fling, (int)(1.8) picks page 1, and scrollY 1600 would pick 2. With a fling, a downward
        // finger (velocity > 0) picks 1 and an upward one picks 2.
        int position = getScrollY() / height;
        float offset = (float) (getScrollY() - position * height) / height;
        if (Math.abs(totalDelta) > mFlingDistance && Math.abs(velocity) > mMinimumVelocity) {
            return velocity > 0 ? position : position + 1;
        }
        return (int) (position + offset + 0.5f);
    }

    /**
     * The tracker is obtained lazily for each gesture and recycled in endDrag.
     */
    private void trackVelocity(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void endDrag() {
        mIsBeingDragged = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState ss = new SavedState(super.onSaveInstanceState());
        ss.position = mCurItem;
        if (mAdapter != null) {
            ss.adapterState = mAdapter.saveState();
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // With an adapter present the page is restored at once without animation; otherwise it is
        // held for setAdapter.
        if (mAdapter != null) {
            mAdapter.restoreState(ss.adapterState, ss.loader);
            setCurrentItemInternal(ss.position, false, 0);
        } else {
            mRestoredCurItem = ss.position;
            mRestoredAdapterState = ss.adapterState;
            mRestoredClassLoader = ss.loader;
        }
    }

    /**
     * 保存当前页和适配器的状态
     */
    public static class SavedState extends BaseSavedState {
        int position;
        Parcelable adapterState;
        ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            // A null loader falls back to this class's loader so the adapter state can still be
            // read.
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            // Fields are read in the order writeToParcel writes them: position, then adapter
            // state.
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreatorCallbacks());
    }

    /**
     * 翻页回调，与ViewPager.OnPageChangeListener相同
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
