/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMImage (no registry serves that
 * SDK; sharing is not rebuilt): the image of a share, here a drawable resource. It keeps the
 * resource id only; the context would serve just to load it, which the stand-in never does.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	final int resId;

	public UMImage(Context context, int resId) {
		this.resId = resId;
	}
}
