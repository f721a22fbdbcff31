/*
 * Opens AdviceFeedbackActivity from the host activity of the sidebar fragment when the bound view
 * is clicked.
 */
package com.taltatra.mdmine.activity.setting;

import android.view.View;

import com.taltatra.rhbase.utils.IntentUtil;

class AdviceFeedbackClickListener implements View.OnClickListener {
	final SidebarDrawerFragment fragment;

	AdviceFeedbackClickListener(SidebarDrawerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	    IntentUtil.launch(fragment.getActivity(), AdviceFeedbackActivity.class);
	}
}
