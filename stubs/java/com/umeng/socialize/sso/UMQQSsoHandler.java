/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMQQSsoHandler (no registry serves
 * that SDK; sign-in is not rebuilt): the QQ handler, holding the activity and app id and key.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	final Activity activity;
	final String appId;
	final String appKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		this.activity = activity;
		this.appId = appId;
		this.appKey = appKey;
	}

	@Override
	public int getRequestCode() {
		return QQ;
	}
}
