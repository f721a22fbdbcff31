/*
 * Stand-in for the Umeng social SDK's com.umeng.socialize.media.UMImage (no registry serves that
 * SDK; sharing is not rebuilt): the image of a share, here a drawable resource. The stand-in never
 * loads it, so it needs neither the context nor the resource id.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}
}
