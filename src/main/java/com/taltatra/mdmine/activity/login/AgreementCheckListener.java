/*
 * Keeps the register screen's protocol checkbox icon and its protocolAccepted flag in step with
 * the checkbox, and writes both on every change.
 */
package com.taltatra.mdmine.activity.login;

import android.widget.CompoundButton;

import com.taltatra.mdmine.R;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final RegisterActivity activity;

	AgreementCheckListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		//用户协议事件
		if (isChecked) {
			activity.protocolCheckBox.setButtonDrawable(R.drawable.radio_select);
		} else {
			activity.protocolCheckBox.setButtonDrawable(R.drawable.radio_unselect);
		}
		// This is set after the icon swap on both branches, so the flag always mirrors isChecked.
		activity.protocolAccepted = isChecked;
	}
}
