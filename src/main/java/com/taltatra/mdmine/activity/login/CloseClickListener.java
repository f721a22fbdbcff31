/*
 * Closes the baby info screen on click by finishing the activity. This listener sets no result
 * code of its own.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;

/**
 * 关闭窗口事件
 */
class CloseClickListener implements View.OnClickListener {
	
	final CompleteBabyInforActivity activity;
	
	CloseClickListener(CompleteBabyInforActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
