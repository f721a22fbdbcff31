/*
 * Follows the fragment's vertical view pager. Scroll progress and scroll state are only logged,
 * while selecting any page other than the first refreshes the fragment's adapter view data.
 */
package com.taltatra.mdmeasure;

import com.taltatra.mdmeasure.View.VerticalViewPager;
import com.taltatra.rhbase.utils.Log;

class PageChangeListener implements VerticalViewPager.OnPageChangeListener  {
    private final MsHomeFragment fragment;

    PageChangeListener(MsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.d("vvp", "position =  " + position + "  positionOffset= " + positionOffset + "  positionOffsetPixels= " + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is skipped, so returning to it does not refresh, but each visit to another page
        // refreshes again.
        if (position != 0) {
            fragment.adapterView.refreshData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("vvp", "state" + state);
    }
}
