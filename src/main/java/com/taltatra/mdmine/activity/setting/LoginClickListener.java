/*
 * Opens LoginActivity from the host activity of the sidebar fragment, with an extra under the key
 * "from".
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.mdmine.activity.login.LoginActivity;
import com.taltatra.rhbase.utils.IntentParam;
import com.taltatra.rhbase.utils.IntentUtil;

class LoginClickListener implements View.OnClickListener {
    final SidebarDrawerFragment fragment;

    LoginClickListener(SidebarDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentParam intentParam = new IntentParam();
        // The extra's value is the same literal as its key, so the extra marks the caller rather
        // than carrying data.
        intentParam.putExtra("from", "from");
        IntentUtil.launch(fragment.getActivity(), intentParam, LoginActivity.class);
    }
}
