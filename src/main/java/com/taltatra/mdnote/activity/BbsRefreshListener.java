/*
 * Pull-to-refresh callback that reloads the checked tab. The first tab loads all questions (flag
 * 1); any other id, including none checked, loads the user's own (flag 2).
 */
package com.taltatra.mdnote.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.taltatra.mdnote.R;

class BbsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	
	final BbsActivity activity;
	BbsRefreshListener(BbsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.tabGroup.getCheckedRadioButtonId() == R.id.rb_1) {
			activity.loadQuestions(1);
		} else {
			activity.loadQuestions(2);
		}
	}
}
