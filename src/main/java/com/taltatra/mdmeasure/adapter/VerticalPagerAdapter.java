/*
 * Serves a fixed list of views as pager pages. Each page object is the view itself, added to the
 * container when instantiated and removed when destroyed, so isViewFromObject compares by
 * identity.
 */
package com.taltatra.mdmeasure.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 固定几页View的适配器：翻到时加入容器，离开时移出容器
 */
public class VerticalPagerAdapter extends PagerAdapter {

    /**
     * The list is held as given and its size is the page count. A view must not already have a
     * parent when instantiateItem adds it, or addView throws.
     */
    private List<View> views;

    public VerticalPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
