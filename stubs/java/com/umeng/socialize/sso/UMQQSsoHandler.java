/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMQQSsoHandler (no registry serves
 * that SDK; sign-in is not rebuilt): the QQ handler. It takes the activity and app id and key
 * the app passes, and needs none of them, as no sign-in screen is started.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
	}

	@Override
	public int getRequestCode() {
		return QQ;
	}
}
