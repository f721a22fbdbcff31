/*
 * Maps the navigation icons to pages of the fragment's view pager with smooth scrolling: iv_main
 * to page 0 and iv_qushi to page 1. Any other id does nothing.
 */
package com.taltatra.mdmeasure;

class NavClickListener implements MsHomeFragment.IvClickListener {
    private final MsHomeFragment fragment;

    NavClickListener(MsHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int viewId) {
        if (viewId == R.id.iv_main) {
            fragment.viewPager.setCurrentItem(0, true);
        }
        if (viewId == R.id.iv_qushi) {
            fragment.viewPager.setCurrentItem(1, true);
        }
    }
}
