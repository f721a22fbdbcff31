/*
 * Opens the viewing-records screen from the sidebar drawer by passing the IntentAction.LookRecord
 * constant to IntentUtil.launch, in place of an activity class.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.rhbase.constant.IntentAction;
import com.taltatra.rhbase.utils.IntentUtil;

/**
 * 查看记录
 */
class LookRecordClickListener implements View.OnClickListener {

    final SidebarDrawerFragment fragment;

    LookRecordClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.launch(fragment.getActivity(), IntentAction.LookRecord);
    }
}
