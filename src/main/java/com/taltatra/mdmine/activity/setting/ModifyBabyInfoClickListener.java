/*
 * Lets the user edit baby information from the sidebar drawer. It launches
 * CompleteBabyInforActivity from the login package with the extra type set to modify, using the
 * fragment's host activity as the context.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.activity.login.CompleteBabyInforActivity;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;

class ModifyBabyInfoClickListener implements View.OnClickListener {

    final SidebarDrawerFragment fragment;

    ModifyBabyInfoClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentParam param = new IntentParam();
        param.putExtra("type", "modify");
        IntentUtil.launch(fragment.getActivity(), param, CompleteBabyInforActivity.class);
    }
}
