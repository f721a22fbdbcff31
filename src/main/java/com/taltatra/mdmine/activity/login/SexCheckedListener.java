/*
 * Maps the checked radio button to the activity's sex. The man button gives "M", and any other id
 * gives "F", including -1 when the group is cleared.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.RadioGroup;

import com.taltatra.mdmine.R;

/**
 * 选择性别事件
 */
class SexCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final CompleteBabyInforActivity activity;
	
	SexCheckedListener(CompleteBabyInforActivity activity){
		this.activity=activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int id) {
		if (id == R.id.radbtn_man) {
			activity.sex = "M";
		} else {
			activity.sex = "F";
		}
	}
}
