/*
 * Opens the picture-source dialog for the baby avatar when clicked. It stores a new picture
 * obtainer on the activity, so the activity can reach the same instance when the chosen picture
 * comes back.
 */
package com.taltatra.mdmine.activity.login;

import android.view.View;

import com.taltatra.mdmine.util.ObtainPicturesCall;

/**
 * 头像挑选事件
 */
class AvatarPickClickListener implements View.OnClickListener{
	final CompleteBabyInforActivity activity;
	
	AvatarPickClickListener(CompleteBabyInforActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.pictureObtainer = new ObtainPicturesCall(activity, 1);
		activity.pictureObtainer.showAlertDialog();
	}
}
