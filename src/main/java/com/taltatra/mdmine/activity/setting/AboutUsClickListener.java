/*
 * Opens AboutUsActivity from the activity that hosts the sidebar fragment whenever the bound view
 * is clicked.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.rhbase.utils.IntentUtil;

class AboutUsClickListener implements View.OnClickListener {
    /**
     * Holds the fragment rather than its activity, so getActivity() is read at click time.
     */
    final SidebarDrawerFragment fragment;

    AboutUsClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.launch(fragment.getActivity(), AboutUsActivity.class);
    }
}
