package com.taltatra.mdmeasure.View;

class PopulateRunnable implements Runnable
{

    final VerticalViewPager pager;

    PopulateRunnable(VerticalViewPager verticalviewpager)
    {
        pager = verticalviewpager;
    }

    @Override
    public void run()
    {
        // Sets the scroll state back to idle before the pages are rebuilt.
        pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
        pager.populate();
    }
}
