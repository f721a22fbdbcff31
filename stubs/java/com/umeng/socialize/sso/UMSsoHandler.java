/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.UMSsoHandler (no registry serves that
 * SDK; sharing and sign-in are not rebuilt). A platform's single-sign-on handler: it holds what it
 * is given and is registered in the shared SocializeConfig under its request code. The stand-in
 * starts no sign-in screen, so a result handed back finishes nothing.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

	/** Request codes of the sign-in screens, one per platform handler. */
	protected static final int SINA = 0x5A01, TENCENT_WB = 0x5A02, QQ = 0x5A03, QZONE = 0x5A04, WEIXIN = 0x5A05,
			WEIXIN_CIRCLE = 0x5A06;

	public abstract int getRequestCode();

	public void addToSocialSDK() {
		SocializeConfig.getSocializeConfig().setSsoHandler(this);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
