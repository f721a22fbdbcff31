/*
 * Click listener that forwards to the activity's onClickLeftBtn, which finishes the activity
 * unless a subclass overrides it.
 */
package com.taltatra.rhbase.template;

import android.view.View;

class LeftBtnListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	LeftBtnListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClickLeftBtn(v);
	}
}
