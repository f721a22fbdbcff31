/*
 * Retry action for a failed image. It removes the URL from the loader's error set and then loads
 * it again into the same view.
 */
package com.taltatra.mdmine.util;

import android.view.View;

/**
 * 重试监听器
 */
class RetryClickListener implements View.OnClickListener {
	/**
	 * The handler of the failed load. It supplies the view, URL, height and clickable flag used
	 * for the reload.
	 */
	final ImageLoadHandler handler;

	RetryClickListener(ImageLoadHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		// 清除错误图片信息，重新加载
		AsyncImageLoader.errorUrls.remove(handler.url);
		// 重新加载图片
		AsyncImageLoader.load(handler.progressView, handler.url, handler.height, handler.clickable);
	}
}
