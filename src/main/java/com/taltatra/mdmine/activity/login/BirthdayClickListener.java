/*
 * Shows the date wheel bound to the birthday field when clicked. The wheel starts at January 1 of
 * the year five years before the current year, and no extra callback is passed.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;

import java.util.Calendar;

/**
 * 添加宝宝：出生日期的点击事件
 */
class BirthdayClickListener implements View.OnClickListener {
	final CompleteBabyInforActivity activity;

	BirthdayClickListener(CompleteBabyInforActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		activity.dialog.showDateWheel(activity, activity.bornDateEdit, Calendar.getInstance().get(Calendar.YEAR) - 5, 1, 1, null);
	}
}
