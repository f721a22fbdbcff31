/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.QZoneSsoHandler (no registry serves
 * that SDK; sign-in is not rebuilt): the QZone handler, holding the activity and app id and key.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

	final Activity activity;
	final String appId;
	final String appKey;

	public QZoneSsoHandler(Activity activity, String appId, String appKey) {
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
	}

	@Override
	public int getRequestCode() {
		return QZONE;
	}
}
