/*
 * Opens RegisterActivity from the host activity of the sidebar fragment, passing the same "from"
 * extra that LoginClickListener sends.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.activity.login.RegisterActivity;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;

class RegisterClickListener implements View.OnClickListener {
    final SidebarDrawerFragment fragment;

    RegisterClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentParam intentParam = new IntentParam();
        intentParam.putExtra("from", "from");
        IntentUtil.launch(fragment.getActivity(), intentParam, RegisterActivity.class);
    }
}
