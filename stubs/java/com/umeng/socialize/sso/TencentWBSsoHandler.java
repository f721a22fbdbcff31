/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.sso.TencentWBSsoHandler (no registry
 * serves that SDK; sign-in is not rebuilt): the Tencent Weibo handler.
 */
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {

	@Override
	public int getRequestCode() {
		return TENCENT_WB;
	}
}
