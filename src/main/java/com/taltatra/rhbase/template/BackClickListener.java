/*
 * Click listener that finishes the given BaseActivity; setTitleBar attaches it to the left back
 * image.
 */
package com.taltatra.rhbase.template;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	
	final BaseActivity activity;
	
	BackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
