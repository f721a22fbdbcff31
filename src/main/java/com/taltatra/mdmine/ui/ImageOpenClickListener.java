/*
 * Opens TouchImageActivity when the view is clicked and hands it the stored image address as the
 * "imageUrl" extra, so the image shows full screen.
 */
package com.taltatra.mdmine.ui;

import android.content.Intent;
import android.view.View;

import com.taltatra.mdmine.util.TouchImageActivity;

/**
 * 点击图片后全屏打开查看
 */
class ImageOpenClickListener implements View.OnClickListener {
	final String url;

	ImageOpenClickListener(String url) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), TouchImageActivity.class);
		intent.putExtra("imageUrl", url);
		v.getContext().startActivity(intent);
	}
}
