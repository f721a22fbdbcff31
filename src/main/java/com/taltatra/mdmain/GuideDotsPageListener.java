/*
 * Keeps the guide pager's indicator dots in step with the selected page. The dot at the page's
 * index is marked checked, and scroll callbacks are ignored.
 */
package com.taltatra.mdmain;

import android.support.v4.view.ViewPager;

class GuideDotsPageListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    GuideDotsPageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged (int state) {}
    @Override
    public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Every dot is visited on each selection, so the previous checked dot is reset to normal
        // without tracking which one it was.
        for (int i = 0; i < activity.dotImages.length; i++) {
            if (i == position) {
                activity.dotImages[position].setBackgroundResource(R.drawable.guideview_point_check);
            } else {
                activity.dotImages[i].setBackgroundResource(R.drawable.guideview_point_normal);
            }
        }
    }
}
