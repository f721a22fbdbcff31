/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.controller.UMSocialService (no registry
 * serves that SDK; sharing and sign-in are not rebuilt). It keeps the share contents it is given.
 * No platform app can be reached here, so a share opens nothing: the listener is told onStart and
 * then onComplete with 40002 (app not installed) for the first configured platform; a sign-in is
 * told onStart and then onError, the platform's app not being installed.
 */
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	static final int NOT_INSTALLED = 40002;

	/** The latest content of each kind (one kind per platform). */
	private final Map<Class<?>, BaseShareContent> contents = new LinkedHashMap<Class<?>, BaseShareContent>();

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public synchronized void setShareMedia(BaseShareContent content) {
		contents.put(content.getClass(), content);
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
		if (!platforms.isEmpty()) {
			listener.onComplete(platforms.get(0), NOT_INSTALLED, new SocializeEntity());
		}
	}

	/** Without a listener there is nobody to tell, and no panel to open. */
	public void openShare(Activity activity, boolean forceOpen) {
	}

	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		listener.onError(new SocializeException(platform.name() + " is not installed (" + NOT_INSTALLED + ")"), platform);
	}
}
