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
		// The bitmap is not set here; the downloaded file is now cached locally, so the activity
		// loads it again and shows it in the zoomable view.
		activity.loadImage();
	}
}
