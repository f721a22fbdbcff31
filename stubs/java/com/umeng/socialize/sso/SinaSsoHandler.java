/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.SinaSsoHandler (no registry serves
 * that SDK; sign-in is not rebuilt): the Sina Weibo handler.
 */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	@Override
	public int getRequestCode() {
		return SINA;
	}
}
