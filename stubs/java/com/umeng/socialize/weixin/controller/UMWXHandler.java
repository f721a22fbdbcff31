/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.weixin.controller.UMWXHandler (no registry
 * serves that SDK; sign-in is not rebuilt): the WeChat handler; setToCircle(true) makes it the
 * WeChat Moments handler. It needs none of the context, app id and secret the app passes, as no
 * sign-in screen is started.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {

	private boolean toCircle;

	public UMWXHandler(Context context, String appId, String appSecret) {
	}

	public void setToCircle(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public int getRequestCode() {
		return toCircle ? WEIXIN_CIRCLE : WEIXIN;
	}
}
