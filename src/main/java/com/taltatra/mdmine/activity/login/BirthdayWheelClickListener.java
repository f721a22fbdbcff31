/*
 * Does the same as the birthday field's click listener: on click it shows the date wheel for the
 * birthday field. The wheel defaults to January 1, five years before the current year.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;

import java.util.Calendar;

/**
 * 设置生日，日期选择轮子
 */
class BirthdayWheelClickListener implements View.OnClickListener {
	final CompleteBabyInforActivity activity;

	BirthdayWheelClickListener(CompleteBabyInforActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.dialog.showDateWheel(activity, activity.bornDateEdit, Calendar.getInstance().get(Calendar.YEAR) - 5, 1, 1, null);

	}
}
