package com.taltatra.mdmine.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 加载完图片的监听
 */
class ImageLoadFinishListener implements AsyncImageLoader.OnLoadImageFinishListener {
	final TouchImageActivity activity;

	ImageLoadFinishListener(TouchImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setImageBitmap(ImageView imageView, String url, Bitmap bitmap) {
		// The bitmap is not set here; the activity is only told that loading finished.
		activity.onImageLoaded();
	}
}
