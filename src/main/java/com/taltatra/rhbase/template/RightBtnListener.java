/*
 * Click listener that forwards to the activity's onClickRightBtn, which does nothing unless a
 * subclass overrides it.
 */
package com.taltatra.rhbase.template;

import android.view.View;

class RightBtnListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	RightBtnListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClickRightBtn(v);
	}
}
