/*
 * Adds nothing to VerticalPagerAdapter; it only passes its list of page views to the parent
 * constructor.
 */
package com.taltatra.mdmeasure.adapter;

import android.view.View;

import java.util.List;

/**
 * 发热页（体温记录、历史曲线）的适配器，与VerticalPagerAdapter相同
 */
public class FrePagerAdapter extends VerticalPagerAdapter {

    public FrePagerAdapter(List<View> views) {
        super(views);
    }
}
