/*
 * Opens CareSettingActivity from the sidebar drawer, with no extras and no login check, using the
 * fragment's host activity as the context.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.rhbase.utils.IntentUtil;

/**
 * 打开关注设置
 */
class CareSettingClickListener implements View.OnClickListener {

    final SidebarDrawerFragment fragment;

    CareSettingClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.launch(fragment.getActivity(), CareSettingActivity.class);
    }
}
