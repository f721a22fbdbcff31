/*
 * Stand-in for the common part of the Umeng social SDK's per-platform share contents (no registry
 * serves that SDK; sharing is not rebuilt): text, title, link and image, held as given.
 */
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	String shareContent;
	String title;
	String targetUrl;
	UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareMedia(UMImage image) {
		this.shareImage = image;
	}
}
