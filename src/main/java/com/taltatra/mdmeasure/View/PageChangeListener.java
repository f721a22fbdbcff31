package com.taltatra.mdmeasure.View;

import android.support.v4.view.ViewPager;

import com.taltatra.mdmeasure.Utils.TemUtils;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final AdapterView2 adapter;

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // Page 0 shows the status view and page 1 the trend, and the matching radio button is
        // checked so the tabs stay in step with swipes.
        if (position == 0) {
            adapter.tv_tab.setText("发热状态");
            adapter.rb1.setChecked(true);
            adapter.fareView1.setData();
        } else if (position == 1) {
            adapter.tv_tab.setText("发热趋势");
            adapter.rb2.setChecked(true);
            // The trend page is redrawn from the shared TemUtils.points each time it is selected.
            adapter.fareView2.refreView(TemUtils.points);
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    PageChangeListener(AdapterView2 adapter) {
        this.adapter = adapter;
    }
}
